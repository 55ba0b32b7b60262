/*
 * Stand-in for InstallAnywhere's UninstallerProxy (com.zerog.ia.api.pub): the uninstaller's side of a custom code
 * action. Only passed through: no action in this tree undoes anything itself.
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy {
}
