package com.installshield.wizard.platform.win32;

import com.installshield.util.LibraryLoader;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;
import java.net.URL;

public class Win32Utils {
    public static final String WINDOWS_PRODUCT_ACTION_CATEGORIES =
            " '/Actions/Platform Specific/Windows' " +
            "'/Platform Specific/Windows/Actions' ";

    public static final String WINDOWS_WIZARD_ACTION_CATEGORIES =
            " '/Actions/Platform Specific/Windows' " +
                    "'/Platform Specific/Windows/Actions' ";
    public static final String WINDOWS_CONDITION_CATEGORIES = "'/Platform Specific/Windows'";


    //Windows Platform constants.

    public static final String JVM_VERIFY_CLASS_NAME = "Verify.jar";
    public static final String LAUNCHER_NAME = "LauncherMain.exe";
    public static final String CONSOLE_LAUNCHER_NAME = "ConsoleLauncher.exe";
    public static final String NATIVE_X86_DLL_NAME="win32ppk.dll";
    public static final String NATIVE_IA64_DLL_NAME="win64ppk.dll";
    public static final String NATIVE_AMD64_DLL_NAME="winamd64ppk.dll";

    public static final String ISJECLN_NAME = "isjecln.exe";
    public static final String  IA64_SUB_DIR= "ia64/";
    public static final String  AMD64_SUB_DIR= "amd64/";

    private static final String PPK_BUILD_SUB_DIR = "win32ppk/";
    private static final String CLASS_RESOURCE_DIR = "reslib/windowsppk/";



    public static void loadDLL(URL dll, String name)
    {
        try {
            if (System.getProperty("is.debug")!=null)
            	System.out.println("Loading DLL " + dll);
            LibraryLoader.loadLibrary(dll, name);
        }
        catch ( Throwable ex ) {
            System.out.println( LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources",
                                                                "Win32Utils.cannotLoadJniDll",
                                                                new String[] {dll.toString() } ) );
            ex.printStackTrace();
        }
    }

    public static String getWindowsPPKBuildSubdir() {
        return PPK_BUILD_SUB_DIR;
    }
    public static String getVerifyClassBuildResource(){
         return getWindowsPPKBuildSubdir() + JVM_VERIFY_CLASS_NAME;
    }
    public static String getWin32LauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + LAUNCHER_NAME;
    }
    public static String getWin32ConsoleLauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + CONSOLE_LAUNCHER_NAME;
    }
    public static String getWindowsIA64LauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + IA64_SUB_DIR + LAUNCHER_NAME;
    }
    public static String getWindowsIA64ConsoleLauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + IA64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }
    public static String getWindowsAMD64LauncherBuildResource(){
        return getWindowsPPKBuildSubdir() + AMD64_SUB_DIR + LAUNCHER_NAME;
    }
    public static String getWindowsAMD64ConsoleLauncherBuildResource(){
        return getWindowsPPKBuildSubdir() + AMD64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }

    public static  String getClassResourceSubdir() {
        return CLASS_RESOURCE_DIR;
    }


    public static String getBitmode(){
        String bitMode = System.getProperty("sun.arch.data.model");
        if(null != bitMode) {
            return bitMode;
        }

        // fall back to the IBM JVM property when sun.arch.data.model is missing
        return System.getProperty("com.ibm.vm.bitmode");
    }
    //Windows Platform specific utility methods

    /**
     * File name of the JNI DLL for the current architecture.
     */
    public static String getJNIDLLName(){
        String arch = System.getProperty("os.arch");
        if("ia64".equalsIgnoreCase(arch)){
            return NATIVE_IA64_DLL_NAME;
        }else if("amd64".equalsIgnoreCase(arch) && "64".equals(Win32Utils.getBitmode())){
           return NATIVE_AMD64_DLL_NAME;
        }
        else {
            return NATIVE_X86_DLL_NAME;
        }
    }

    /**
     * Resource path for the JNI DLL.
     */
    public static String getJNIDLLResourceName() {
        String arch = System.getProperty("os.arch");
        if("ia64".equalsIgnoreCase(arch)){
            return getClassResourceSubdir() + IA64_SUB_DIR + getJNIDLLName();
        }else if("amd64".equalsIgnoreCase(arch) && "64".equals(Win32Utils.getBitmode())){
        	return getClassResourceSubdir() + AMD64_SUB_DIR + getJNIDLLName();
        }
        else {
            return getClassResourceSubdir() + getJNIDLLName();
        }
    }

    public static String getPlatformLauncherResource() {
        if(System.getProperty("os.arch").equalsIgnoreCase("ia64")){
            return getClassResourceSubdir() + IA64_SUB_DIR + LAUNCHER_NAME;
        } else {
            return getClassResourceSubdir() + LAUNCHER_NAME;
        }
    }

     public static String getWin32LauncherResource() {
        return getClassResourceSubdir() + LAUNCHER_NAME;
    }

    public static String getWin32ConsoleLauncherResource() {
        return getClassResourceSubdir() + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWindowsIA64LauncherResource(){
        return getClassResourceSubdir() + IA64_SUB_DIR + LAUNCHER_NAME;
    }

    public static String getWindowsIA64ConsoleLauncherResource(){
        return getClassResourceSubdir() + IA64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }


    public static String getWindowsAMD64LauncherResource(){
        return getClassResourceSubdir() + AMD64_SUB_DIR + LAUNCHER_NAME;
    }

    public static String getWindowsAMD64ConsoleLauncherResource(){
        return getClassResourceSubdir() + AMD64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }
    /**
     * Resource path for the verify jar
     */
    public static   String getVerifyClassResource(){
        return getClassResourceSubdir() + JVM_VERIFY_CLASS_NAME;
    }
    public static   String getPlatformCleanupResource(){
        if(System.getProperty("os.arch").equalsIgnoreCase("ia64")){
            return getClassResourceSubdir() +  IA64_SUB_DIR + ISJECLN_NAME;
        }
        else{
            return getClassResourceSubdir() +  ISJECLN_NAME;
        }
    }

    //Windows Platform specific utility methods

    /**
     * Static windows specific utility method to register a
     * Windows DLL (OLE .ocx, .ocv, .dll) that implements at least
     * one OLE entry point (DllRegisterServer, DllUnregisterServer)
     *
     * @param sysUtilSvc - SystemUtilService used to register
     * @param filePath - String Path to dll to register
     * @param deferRegistration - boolean determining if the .DLL will be registered 'now' or 'later' (via reboot).
     * @return int value of registerDll process.
     * @throws IOException if the registration process cannot be started.
     * @throws InterruptedException if interrupted while waiting for the registration process.
     * @throws ServiceException - if any services fail to perform their respective tasks.
     */
    public static int registerDLL(SystemUtilService sysUtilSvc, String filePath, boolean deferRegistration)
    throws IOException, InterruptedException,ServiceException
    {
        int nResult = -1;

        //have to quote the filename for the command line
        String path = "\"" + filePath +"\"";

        if (! deferRegistration) {
            //register now
            String[] cmdArray = { "regsvr32.exe", "/s", path };

            Process process = Runtime.getRuntime().exec(cmdArray);

            //wait for the process to get its exit code
            process.waitFor();
            nResult = process.exitValue();
        }
        else {
            //register later
            String cmdLine = "regsvr32.exe /s " + path;
            sysUtilSvc.addSystemStartupCommand(cmdLine);
            nResult = 0;
        }

        return nResult;
    }


    /**
     * Static windows specific utility method to unregister an OLE .DLL
     *
     * @param sysUtilSvc - SystemUtilService used to unregister
     * @param filePath - String Path to dll to unregister
     * @param deferUnregistration - boolean determining if the .DLL will be unregistered 'now' or 'later' (via reboot).
     * @return int value of unregisterDll process.
     * @throws IOException if the unregistration process cannot be started.
     * @throws InterruptedException if interrupted while waiting for the unregistration process.
     * @throws ServiceException - if any services fail to perform their respective tasks.
     */
    public static int unregisterDLL(SystemUtilService sysUtilSvc, String filePath, boolean deferUnregistration)
    throws IOException, InterruptedException, ServiceException
    {
        int nResult = -1;

        String path = "\"" + filePath +"\"";
        if (! deferUnregistration) {
            String[] cmdArray = { "regsvr32.exe", "/u", "/s", path };
            Process process = Runtime.getRuntime().exec(cmdArray);
            //have to wait or the unregister will use OLD state;
            process.waitFor();
            nResult = process.exitValue();
        }
        else {
            String cmdLine = "regsvr32.exe /u /s " + path;
            sysUtilSvc.addSystemStartupCommand(cmdLine);
            nResult = 0;
        }

        return nResult;
    }
}
