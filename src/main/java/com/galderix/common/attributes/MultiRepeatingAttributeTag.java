package com.galderix.common.attributes;

import com.galderix.common.attributes.tools.ButtonRenderer;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.ButtonConstraint;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.ButtonDefinition;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldConstraint;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldRequired;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.FieldSetValue;
import com.galderix.myinsight.attributes.multirepeatingattribute.config.MRAFieldType;
import com.documentum.web.env.EnvironmentService;
import com.documentum.web.form.Control;
import com.documentum.web.form.ControlTag;
import com.documentum.web.util.SafeHTMLString;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Multiple Repeating Attribute Control Tag
**/
public final class MultiRepeatingAttributeTag extends ControlTag {
    private static final long serialVersionUID = 20151105L;

    // CSS class used for the table when the control defines none; set in the static block
    private static final String themeCssClass;

    private String  cellspacing      = null;
    private String  cellpadding      = null;
    private String  width            = null;
    private String  height           = null;
    private String  bordersize       = null;
    private String  altstyle         = null;
    private String  altclass         = null;
    private String  buttonstyle      = null;
    private String  buttonclass      = null;
    private String  buttonheight     = null;
    private String  buttonwidth      = null;

    private String  label            = "";
    private String  insertLabel      = "";
    private String  removeLabel      = "";
    private String  addLabel         = "";
    private String  upLabel          = "";
    private String  downLabel        = "";
    private String  labelTooltip     = "";
    private String  insertTooltip    = "";
    private String  removeTooltip    = "";
    private String  addTooltip       = "";
    private String  upTooltip        = "";
    private String  downTooltip      = "";
    private String  checkedValue     = "";
    private String  uncheckedValue   = "";
    private String  handlerName      = "";
    private String  handlerArg       = "";
    private boolean initialized      = false;

    // Encoded text fragments used for all rendered markup and scripts
    private static final String[] strings;

    static {
        String[] decoded = new String[488];
        int count = 0;
        String encoded = "l\u001c0\u0013\u0006fL]v\u0007\u000b\u0014}JL\u007f\u0019\u000f\u0019jJP|";
        int length = "l\u001c0\u0013\u0006fL]v\u0007\u000b\u0014}JL\u007f\u0019\u000f\u0019jJP|"
                .length();
        char chunkLength = '\u0003';
        int pos = -1;
        outer: while (true) {
            int key = 122;
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        themeCssClass = EnvironmentService.getEnvironment().getThemeContract() == null
                                ? strings[23]
                                : EnvironmentService.getEnvironment().getThemeContract()
                                .mapCssClass(strings[120]);
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue outer;
                        }
                        encoded = "U+\u0015\u001c%KTU+\u0015\u001c%KTU+\u0015\u001c%KTU+\u0015\u001c%K\u0001e\u0017Ud[_i\u0002\u0017\u001e6\u0012Qw\n7\u001dnVW-FE\\,\u0001e\u0005I*\u0018\u0011%\u0006\u0007nXSs\u000e\u0001e\u000eR+\\X8L\u0019\u0007jjR`\u001c+\u0001e\u0008R+[]h\u000eIR2Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yT_`\u0007\u0018R+\\X8L\u0019\u0007jj_`\u0007\u0018*\u0001e\u0001e\u0001e\u0009I\u007f]\u00029D\u0000\u001d5\u0009I$ZLq\u0002\u001b\u001b5\u0006\u0014{EP|Q\u0001e\u0001e\u0001e\u000c\u001coF\u001b%\u001d\u0015\u0019~P\u0001\"\u0008\u0018yTHd\u0009\u0018\u0010\u0001e\u0001e\u0001e\u00128XrcH95*B{o@9 *_|l\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0009I\u007f]\u00029D\u0000\u001d5\u0013Ud[_i\u0002\u0017\u001e6\u0012Qw\n7\u001dnVW-\u0001e\u0004\u0018yTc\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e6I\u007fQ\u00029\u0002\u001a\u0005~A\u001cq\u0012\u0004\u00106\u0012_m\u000e\u0017\u001eiZD\"K\u0017\u0019jFO8L\u0019\u0007jFYiLT\u001co\u0008\u001bh\u0019\u0015*xPPZ\u0001e\nUd[_i\u0002\u0017\u001e6\u0012\u0001e\u0001e\u0006SeWOuP\u0001e\u0004IiG\u0002\u0001e\u0001e\u00108XrcH95*NquQ4 <[\u0009R+VT`\u0008\u001f\u0010o\rU|\\Xq\u0003IR:\u0005\u000c L\u0001e\u0008\u0018yTca\u0004\u0003\u001b\u0001e\u0001e\u0008UhY]v\u0018IR\u0008R+GSr\u0018IR\u0001e4Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0008\u0011\u0019g\u0012\u001cl\u000fIRfG]Z\u0008\u0011\u0019gj\u0001e\u0001e\u000fR+\\X8L\u0019\u0007jj_`\u0007\u0018*\u00118XrcH95*JelI2+!Be\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0004\u0001c\\O\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0010R+[]h\u000eIRfG]Z\u0005\u0011\u0002T\u0005I$AX;\u0001e\u0001e\u001fI\u007fPDq\n\u0006\u0010j\u0015_i\n\u0007\u00066\u0012Qw\n\u001a\u0010|\u0012\u001cf\u0004\u0018\u00066\u0012\u000b\u001coF\u001b%\u0005\u0015\u0018n\u0008\u001b\u0001e\u0005\u0010o\\H?\u0001e\u0001e\u0001e\u0007\u0018yTxj\u001c\u001a\u0001e\u0009I$FYi\u000e\u0017\u00015\u0001e\u0016I\u007fG\u001cf\u0007\u0015\u0006x\u0008\u001bh\u0019\u0015\u001dnTX`\u0019SK\u0001e\u0001e\u000bI$AY}\u001f\u0015\u0007nT\u0002\u0001e\u0001e\u0009UxPP`\u0008\u0000\u0010o\u0001e\u0001e\u0006\u0018yTNj\u001c4Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0008\u0011\u0019g\u0012\u001cl\u000fIRfG]Z\u0008\u0011\u0019gj\u000bUd[_m\n\u001a\u0012n\u0008\u001b\u0001e\u0001e\u0004I\u007fQ\u0002\u000fIdEHl\u0004\u001aU}TPp\u000eIR\u0008\u0018yTHd\u0009\u0018\u0010\u0011R+[]h\u000eIRfG]Z\u0008\u0011\u0019gj\u0009R+C]i\u001e\u0011H,\u0001e\u0006SeWOuP\u0001e\u0009\u0018yTuk\u0018\u0011\u0007\u007f\u00019\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u000e8XrcH95*^ecQ\"$\u0009UiZNa\u000e\u0006H,\u0005\u0010o\\HZ\u0014Ud[_m\n\u001a\u0012n\u0008\u001bh\u0019\u00156cP_nC\u000eUhPPi\u0018\u0004\u0014h\\RbVS\u0001e\u0001e.Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014ePK\"K\u001d\u00116\u0012Qw\n+\u001bnBc\u0001e\u0001e\u0001e\u0002\u0000{\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0002R5\u00128XrcH95*YpqJ=1*_|l\u0001e\u0007\u0018yTya\u0002\u0000\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0006I$QUsU\u0001e\u0001e\u0009\u0018yTn`\u0006\u001b\u0003n\u000e\u0018yTzl\u000e\u0018\u0011I@Hq\u0004\u001a\u0001e\u0001e\u0005]&\u0004\u0015\"\u0001e\u0001e\u0001e\u0001e\u0001e\u0019I\u007f]\u001cv\u001f\r\u0019n\u0008\u001ba\u0002\u0007\u0005gTE?\u0005\u001b\u001bn\u0012\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0009\u0018yT]i\u001f\u0006\u001a|\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0009UxPP`\u0008\u0000\u0010o\u0001e\u0001e/I\u007fG\u001cl\u000fIRfG]Z\u0005\u0011\u0002yZK\"K\u0017\u0019jFO8L\u0019\u0007j[Yr\u0019\u001b\u0002,\u000b\u0000q\u000fJI$AX;\u0001e\u0001e\u0001e\u0001e\u0007UhY]v\u0018I\u0007\u001aeVPl\u0008\u001f7Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014ePK\"K\u0007\u001cqP\u0001\"SSUbQ\u0001\"\u0006\u0006\u0014T[Yr4\u0001e%IxPP`\u0008\u0000UhY]v\u0018IRfG]f\u000e\u0018\u0019,\u0015UaVS\u0018yTcf\u000e\u0018\u0019T\nUd[_i\u0002\u0017\u001e6\u0012\u0002R5\u0001e\u0001e\u0001e\u000e8XrcH95*YpqJ=1\u0001e\u0008UxAEi\u000eIR\u0001e\u00118XrcH95*^{\u007fM.7>Nq\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0006\u0018yTNj\u001c\u0001e\u0001e\u0001e\u000e\u0018yT^p\u001f\u0000\u001ae\u000f]a\u000fN\u000e8XrcH95*B{o@9 \u0004U&\u0018\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u0009I$FYi\u000e\u0017\u00015\u0001e\u0001e0Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014hPPiLT\u001co\u0008\u001bh\u0019\u0015*hPPi4\u0006\u0018yTcp\u001b\u0001e\u000e\u0018yTzl\u000e\u0018\u0011I@Hq\u0004\u001a\u0005]&\u0004\u0015\"\u0001e\u0001e\u0001e#IxPP`\u0008\u0000UhY]v\u0018IRfG]k\u000e\u0003R+\\X8L\u0019\u0007jjR`\u001c+\u00108XrcH95*OzkK4 <[\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u000eUhPPi\u001b\u0015\u0011o\\RbVS\u0002G9\u0001e\u000f8XrcH95*H}yF 11\u0001e\u0001e\u0001e\u0001e2Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0005\u0011\u0002,\u0015UaVS\u0018yTck\u000e\u0003*\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0008UxAEi\u000eIR\u0001e\u0001e\u0001e9Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014hPPiLT\u0006bOY8LLR+\\X8L\u0019\u0007jj_`\u0007\u0018*\u0001e\u0005I*\u0018\u0011%\u000bR+C]i\u001e\u0011H,\u0012\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u000bI$AY}\u001f\u0015\u0007nT\u0002\u0001e\u0001e\u0001e\u0019I\u007fQ\u001cv\u001f\r\u0019n\u0008\u001ba\u0002\u0007\u0005gTE?\u0005\u001b\u001bn\u0012\u0002\u0019I\u007fQ\u001cv\u001f\r\u0019n\u0008\u001ba\u0002\u0007\u0005gTE?\u0005\u001b\u001bn\u0012\u0002\u0001e\u0010I\u007fG\u001cl\u000fIRfG]Z\u0019\u001b\u0002T\u0001e\u0008\u0018yTc`\u000f\u001d\u0001\n8XrcH95*^e\r8XrcH95*JelI2\u0001e\u0019Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u001co\u0008\u001b\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0b23I$A]g\u0007\u0011K7F_w\u0002\u0004\u0001+AEu\u000eIW\u007fPDqD\u001e\u0014}TOf\u0019\u001d\u0005\u007f\u0017\u0002c\u001e\u001a\u0016\u007f\\SkK\u0019\u0007jgSr\u0018\\\\pC]wK\u0000HoZ_p\u0006\u0011\u001b\u007f\u001b[`\u001f1\u0019nXYk\u001f6\u000cBQ\u0014\"\u0006\u0006\u0014TA]g\u0007\u0011R\"\u0019N80)NmZN-\u001d\u0015\u0007+\\\u00015P\u001dI\u007f\u001bNj\u001c\u0007[gPRb\u001f\u001cNb\u001e\u0017,\u0002\u0012]\u007f\u001bNj\u001c\u0007.bh\u0012l\u000fZ\u001ceQY}$\u0012],XNd4\u0006\u001a|j\u001b,VIE\"G\u0012u\u001e\u0007\u001d#A\u0012w\u0004\u0003\u0006P\\a,P\u0006\u0010\u007f@NkK\u0006NvSIk\u0008\u0000\u001cd[\u001ch\u0019\u00156dYO-B\u000f\u0003jG\u001ckVDN|]Ui\u000e\\\u0011dVIh\u000e\u001a\u0001%RYq.\u0018\u0010fPRq)\r<o\u001d\u001bh\u0019\u0015*,\u001eR,B\u001a^ \u000eN`\u001f\u0001\u0007e\u0015R>\u0016\u0012\u0000eVHl\u0004\u001aUfG]L\u0005\u0004\u0000\u007f\u001dY,\u0010\u0006\u0010\u007f@NkK\u0011[\u007fLL`VIRh]Yf\u0000\u0016\u001as\u0012\u0003V\u001f\u0006\u001ceR\u0014`E\u0017\u001dnVW`\u000f]On\u001bHd\u000c:\u0014fP\u00018L'0Gp\u007fQLK\u0010%ZLq\u0002\u001b\u001bxnY+\u0018\u0011\u0019nVH`\u000f=\u001boPDXE\u0000\u0010sA\u0006`E\u0002\u0014g@Y>\u0016\u0012\u0000eVHl\u0004\u001aUfG]S\n\u0018\u0000n\u001dN)\u0008]\u000e}TN%\u000eI\u0007%VYi\u0007\u0007.h\u001e\rXE\u0005\u0000nGEV\u000e\u0018\u0010hASwCS[fG]f\u000e\u0018\u0019,\u001c\u0007l\r\\\u0010\"GYq\u001e\u0006\u001b+XNd\"\u001a\u0005~A\u0014`BO\u001cm\u001dN+\u000c\u0011\u0001JAHw\u0002\u0016\u0000\u007fP\u0014\"\u000f\u0015\u0001j\u0018J\"@\u0017\\*\u0008Rp\u0007\u0018\\yPHp\u0019\u001aUy\u001b[`\u001f5\u0001\u007fGUg\u001e\u0000\u0010#\u0012Xd\u001f\u0015X}\u0012\u0017fBO\u0007nAIw\u0005T\u0011dVIh\u000e\u001a\u0001%RYq.\u0018\u0010fPRq)\r<o\u001d\u001bh\u0019\u0015*,\u001e_,E\u0002\u0014g@Y+\u0018\u0004\u0019bA\u0014\"\u0017S\\PG\u0012l\u000fZ\u0006~WOq\u0019\u001d\u001bl\u001d\u0004,6O\u0008m@Rf\u001f\u001d\u001ae\u0015Qw\n'\u0010gP_q\u000e\u0010]y\u001cGw\u000e\u0000\u0000y[\u001cwE\u0005\u0000nGEV\u000e\u0018\u0010hASwCS[fG]v\u000e\u0018R\"\u001b_m\u000e\u0017\u001enQ\u0007x\r\u0001\u001bhAUj\u0005T\u0018yTn`\u0006\u001b\u0003n\u001d\u0015~\u0006\u0006\u0014YZKvC][mZN@\n\u0017\u001d#SIk\u0008\u0000\u001cd[\u0014wB\u000f\u001cm\u001dQw\n'\u0010gP_q\u000e\u0010]y\u001c\u0015wE\u0004\u0014yPRq%\u001b\u0011n\u001bN`\u0006\u001b\u0003nvTl\u0007\u0010]y\u001c\u0007xBO\u0008m@Rf\u001f\u001d\u001ae\u0015Qw\n!\u0005#\u001cGh\u0019\u0015'dBO-BZ\u0013dGyd\u0008\u001c]m@Rf\u001f\u001d\u001ae\u001dN,\u0010\u0002\u0014y\u0015L8\u0019Z\u0005yPJl\u0004\u0001\u0006NYYh\u000e\u001a\u0001X\\^i\u0002\u001a\u00120\\Z-\u0006\u0006\u0014XPP`\u0008\u0000\u0010o\u001dN,MR\u0005-\u0013L+\u0002\u0010[b[X`\u0013;\u0013#\u0012Qw\n+\u0007dBc\"BIH;\u001cN+\u001b\u0015\u0007n[HK\u0004\u0010\u0010%\\Rv\u000e\u0006\u0001IPZj\u0019\u0011]y\u0019L,P\u0009\\0HZp\u0005\u0017\u0001bZR%\u0006\u0006\u0014OZKkC]\u000efG]W\u0004\u0003\u0006#\u001c\u0012w\u000e\u0002\u0010yFY-BZ\u0013dGyd\u0008\u001c]m@Rf\u001f\u001d\u001ae\u001dN,\u0010\u0002\u0014y\u0015R8\u0019Z\u001bnMH@\u0007\u0011\u0018n[HV\u0002\u0016\u0019b[[>\u0002\u0012]fG]V\u000e\u0018\u0010hAYaC\u0006\\-\u0013R#M\u001a[bQ\u0012l\u0005\u0010\u0010szZ-L\u0019\u0007jjNj\u001c+R\"\u0008\u00015B\u0006[{TN`\u0005\u0000;dQY+\u0002\u001a\u0006nGHG\u000e\u0012\u001ayP\u0014kG\u0006\\0H\u0015>\u0016\u0012\u0000eVHl\u0004\u001aUfG]@\u000f\u001d\u0001#W\u0015~\u001d\u0015\u0007+G\u0001gE\u0017\u0019dFYv\u001f\\R\u007fG\u001b,P\u0012\u001ay\u001dJd\u0019T\u00166\u0005\u0010kV\u0019\u0007jvSi\u0018\\\\0V\u0000kP\u0017^ \u001cGs\n\u0006U}\u0008Qw\n\"\u0014g@Y-\u0019X\u0016\"\u0019Y8\u000f\u001b\u0016~XYk\u001fZ\u0016yP]q\u000e1\u0019nXYk\u001f\\Rb[Lp\u001fS\\0P\u0012f\u0007\u0015\u0006x{]h\u000eIRfG]f\u000e\u0018\u0019,\u000eY+\u001d\u0015\u0019~P\u0001sP\u0006[hPPi\u0018/\u0016 \u0004a+\u0002\u001a\u001bnGtQ&8H,\u0012\u0007wE\u0017\u0010gYO^\u0008_DV\u001b]u\u001b\u0011\u001bovTl\u0007\u0010]n\u001c\u0007x\u0016\u0012\u0000eVHl\u0004\u001aUfG]D\u001b\u0004\u0019r\u001d^,\u0010\u0002\u0014y\u0015N8\u0009Z\u0016gZO`\u0018\u0000],AN\"BO\u0013dG\u0014s\n\u0006Uh\u0008\u000c)\u0005I\u0018yT\u007fj\u0007\u0007]\"\u000e_9\u0005O\u0016 \u001e\u0015~\u001d\u0015\u0007+C\u0001h\u0019\u0015#jYI`C\u0006Yh\u001c\u0007wE\u0007\u0010\u007ftHq\u0019\u001d\u0017~AY-L\u0010\u0014\u007fT\u0011sL_\u0016'C\u0015>\u0019Z\u0016nYPv0\u0017^:h\u0012q\u000e\u000c\u0001HZRq\u000e\u001a\u00016C\u0007x\u0016\u0012\u0000eVHl\u0004\u001aUfG]L\u0005\u0007\u0010yA\u0014,\u0010\u0002\u0014y\u0015H8\u000f\u001b\u0016~XYk\u001fZ\u0012nAyi\u000e\u0019\u0010eA~|\"\u0010],XNd4\u001a\u0010|GSrL]Yy\u0008H+\u001b\u0015\u0007n[HK\u0004\u0010\u0010%\\Rv\u000e\u0006\u0001YZK-\u001fZ\u0006nVHl\u0004\u001a'dBuk\u000f\u0011\r\"\u0019R8\u0006\u0006\u0014HZPvC]Ny\u001bUaVS\u0018yTcw\u0004\u0003*ePK\"@\\^ XNd\"\u001a\u0006nGH+\u0008\u001b\u0000eA\u0015>\u0019Z\u001ceFYw\u001f7\u0010gY\u00145BZ\u001ce[Yw# 8G\u0008\u001e9\u0002\u001a\u0005~A\u001cq\u0012\u0004\u00106\u0012_m\u000e\u0017\u001eiZD\"K\u0017\u0019jFO8L\u0019\u0007jFYiLJIb[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yTUaLT\u0003jYI`VS\u001bnB\u001b;IO\u0013dG\u0014s\n\u0006Uh\u0008\u000c>\u0008H\u001b0V\u0017.B\u000f\u0003jG\u001c`V\u0010\u001ah@Q`\u0005\u0000[lPH@\u0007\u0011\u0018n[HG\u0012=\u0011#\u0012Qw\n+\u001bnBc\"@\u0017\\'C\u0001h\u0019\u0015<eEIqC\u0011\\0G\u0012v\u000e\u00004\u007fANl\u0009\u0001\u0001n\u001d\u001ba\n\u0000\u0014&C\u001b.\u0008X\u0003\"\u000eN+\u0002\u001a\u0006nGHF\u000e\u0018\u0019#V\u00174BZ\u0001nMHF\u0004\u001a\u0001n[H8\u001dO\u001cm\u001dY+\u001f\r\u0005n\u0014\u0001\"\u0008\u001c\u0010h^^j\u0013S\\n\u001bJd\u0007\u0001\u00106\u0012\u001b>\u0016\u0006[b[O`\u0019\u00006nYP-\u0005_D\"\u000eAh\u0019\u0015<eFYw\u001fZ\u0016d@RqVDNm@Rf\u001f\u001d\u001ae\u0015Qw\n7\u001dnVW-\u0019]\u000eyPHp\u0019\u001aU\u007fGI`P\u0009\u0013~[_q\u0002\u001b\u001b+XNd8\r\u001bh\u001d\u0015~\u001d\u0015\u0007+GSr\u0018I\u0018yTnj\u001c\u0007]\"\u0019Ua\u0018I.V\u000eZj\u0019\\\u0003jG\u001cfVDYe\u0008Qw\n7\u001agF\u0014,P\u0017Ie\u000e_.@]\u000e}TN%\u001dI.V\u0019YaV/(0GSr\u0018Z\u0013dGyd\u0008\u001c]m@Rf\u001f\u001d\u001ae\u001dN)\u0002]\u000e}\u001bLp\u0018\u001c]fG]S\n\u0018\u0000n\u001dN)\u0008]\\0\\Z-\u0019Z\u0016nYPv0\u0017^:h\u0012t\u001e\u0011\u0007rfYi\u000e\u0017\u0001dG\u0014\"E\u0019\u0007jVYi\u0007S\\\"PX+\u001b\u0001\u0006c\u001dU)\u0006\u0006\u0014]TPp\u000e\\\u0007'V\u0015,P\u0009\\0C]wK\u001cHoZ_p\u0006\u0011\u001b\u007f\u001b[`\u001f1\u0019nXYk\u001f6\u000cBQ\u0014\"\u0006\u0006\u0014T\u0012\u0017fBO\u001d%[]h\u000eIRfG]Z\u001d\u0015\u0019~Pc\"@\u0017Nc\u001bJd\u0007\u0001\u00106C\u0012o\u0004\u001d\u001b#\u0012@\"BO\u0011dVIh\u000e\u001a\u0001%RYq.\u0018\u0010fPRq)\r<o\u001d\u001bh\u0019\u0015*nQUq4S^h\u001c\u0012s\n\u0018\u0000n\u0008YaE\u001e\u001ab[\u0014\"\u0017S\\0HNj\u001c\u0007[mZN@\n\u0017\u001d#SIk\u0008\u0000\u001cd[\u0014wB\u000f\u001coF\u0012u\u001e\u0007\u001d#G\u0012t\u001e\u0011\u0007rfYi\u000e\u0017\u0001dG\u0014\"E\u0019\u0007j\\X\"BZ\u0003jYI`BO\u0008\"\u000eXj\u0008\u0001\u0018n[H+\u000c\u0011\u0001NYYh\u000e\u001a\u0001ILuaCS\u0018yTcl\u000f\u0007R\"\u001bJd\u0007\u0001\u00106\\XvE\u001e\u001ab[\u0014\"\u0017S\\0HZp\u0005\u0017\u0001bZR%\u0006\u0006\u0014I@Hq\u0004\u001a]i\u001cGh\u0019\u0015&r[_-BO\u0003jG\u001cmV\u0010\u001ah@Q`\u0005\u0000[hGYd\u001f\u00110gPQ`\u0005\u0000],\\Ru\u001e\u0000R\"\u000eT+\u001f\r\u0005n\u0008\u001bm\u0002\u0010\u0011n[\u001b>\u0003Z\u001bjXY8L\u0019\u0007jWIq\u001f\u001b\u001b,\u000eT+\u001d\u0015\u0019~P\u0001gE\u0002\u0014g@Y>\u0009Z\u0013dGQ+\n\u0004\u0005n[XF\u0003\u001d\u0019o\u001dT,P\u0016[mZNhE\u0007\u0000iXUqC]NvSIk\u0008\u0000\u001cd[\u001ch\u0019\u00153bPPa)\u0001\u0001\u007fZR-\u0009]\u000efG]G\u001e\u0000\u0001d[\u0014gBO\u0008#SIk\u0008\u0000\u001cd[\u0014,\u0010\u0002\u0014y\u0015Z8\u000f\u001b\u0016~XYk\u001fZ\u0012nAyi\u000e\u0019\u0010eA~|\"\u0010],XNd4\u0000\u0014iYY\"BZ\u0016gZO`\u0018\u0000],SSw\u0006S\\0\\Z-\r]\u0013%TXa.\u0002\u0010eApl\u0018\u0000\u0010ePN-L\u0007\u0000iXUqLX\u0018yTo|\u0005\u0017\\0H\u0015-BOI$F_w\u0002\u0004\u00015\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\r\u0018yTZl\u000e\u0018\u00111TXaQ\u0001e\u0001e\u0001e\u0001e\u000f8XrcH95*CtrA'1'\u0001e\u0011R+[]h\u000eIRfG]Z\u0008\u0011\u0019gj\u0001e\u0009\u0018yT~p\u001f\u0000\u001ae\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e I\u007fPDq\n\u0006\u0010j\u0015_i\n\u0007\u00066\u0012Qw\n\u0017\u0010gY\u001b%\u0008\u001b\u0019x\u0008\u001b\u0001e\u0005I$AN;\u0001e\u0006\u001ceFYw\u001f\u0001e\u0001e\u0009R+C]i\u001e\u0011H,\u0001e\u0004U&\u0018\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0008R+[]h\u000eIR\u0001e\u0001e\u0004I\u007f]\u0002\u0001e\u0001e\u0001e\u0001e\u0005I$AN;\u0001e\u0009\u0018yTcd\u001b\u0004\u0019r\u0008U|\\Xq\u0003IR\u0004I\u007fQ\u0002\u000c8XrcH95*NquQ\u0001e\u0001e\u0001e\u000fIdEHl\u0004\u001aU}TPp\u000eIR\u0008R+GSr\u0018IR\u0001e\u0001e\u0005\u0018yTiu\u0001e\u0001e\u0018Io\\J%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014i@Hq\u0004\u001a\u0006,\u000b0Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yTR`\u001cSUbQ\u0001\"\u0006\u0006\u0014T[Yr4\n\u0018yTcl\u0005\u0007\u0010yA\u0001e\u0001e\u0007\u001aeVPl\u0008\u001f\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0004I\u007fQ\u0002\u000bUd[_m\n\u001a\u0012n\u0008\u001b\u0001e\u0001e\u0008UhY]v\u0018IR\u0001e\u0001e\u0001e\u0001e\u0009I$ZLq\u0002\u001b\u001b5\u0001e\u0004IiG\u0002\u0001e\n\u0018yT^p\u001f\u0000\u001ae\u000f\u0001e\u0001e\u0001e\u0001e\u0001e\u0009R+VT`\u0008\u001f\u0010o\u0001e\u0001e\u0019Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u001co\u0008\u001b\u0001e\u0001e\u0008\u0018yT}u\u001b\u0018\u000c2Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0005\u0011\u0002,\u0015UaVS\u0018yTck\u000e\u0003*.Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yTUaLT\u001co\u0008\u001bh\u0019\u0015*bQc\u0009UcPUb\u0003\u0000H,\u0007UhY]v\u0018I\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u000c8XrcH95*OzkK\u0001e\u0001e\u0001e\u0001e\u0001e\n\u0018yTcw\u000e\u0019\u001a}P\u0015I\u007fT^i\u000eT\u001co\u0008\u001bh\u0019\u0015*\u007fT^i\u000eS\u0001e\u0005I$AT;\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0002R5\u0001e\u0001e\u0001e\u0001e\u0004\u0011dBR\u0001e\u0001e\u0001e\u0001e\u0001m\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0005I$AX;\u0002\\,\u0001e\u0001e\u0001m\u0001e\u0001e\u0002\\,\u0004\u0001c\\O\u0018Ud[_m\n\u001a\u0012n\u0008\u001bh\u0019\u00156cP_nCYD\"\u0012\u0001e\u0009\u0018yT]i\u001f\u0006\u001a|\u0001e\u0010R+[]h\u000eIRfG]Z\u0005\u0011\u0002T\u0001e\u0001e\u0001e";
                        length = "U+\u0015\u001c%KTU+\u0015\u001c%KTU+\u0015\u001c%KTU+\u0015\u001c%K\u0001e\u0017Ud[_i\u0002\u0017\u001e6\u0012Qw\n7\u001dnVW-FE\\,\u0001e\u0005I*\u0018\u0011%\u0006\u0007nXSs\u000e\u0001e\u000eR+\\X8L\u0019\u0007jjR`\u001c+\u0001e\u0008R+[]h\u000eIR2Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yT_`\u0007\u0018R+\\X8L\u0019\u0007jj_`\u0007\u0018*\u0001e\u0001e\u0001e\u0009I\u007f]\u00029D\u0000\u001d5\u0009I$ZLq\u0002\u001b\u001b5\u0006\u0014{EP|Q\u0001e\u0001e\u0001e\u000c\u001coF\u001b%\u001d\u0015\u0019~P\u0001\"\u0008\u0018yTHd\u0009\u0018\u0010\u0001e\u0001e\u0001e\u00128XrcH95*B{o@9 *_|l\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0009I\u007f]\u00029D\u0000\u001d5\u0013Ud[_i\u0002\u0017\u001e6\u0012Qw\n7\u001dnVW-\u0001e\u0004\u0018yTc\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e6I\u007fQ\u00029\u0002\u001a\u0005~A\u001cq\u0012\u0004\u00106\u0012_m\u000e\u0017\u001eiZD\"K\u0017\u0019jFO8L\u0019\u0007jFYiLT\u001co\u0008\u001bh\u0019\u0015*xPPZ\u0001e\nUd[_i\u0002\u0017\u001e6\u0012\u0001e\u0001e\u0006SeWOuP\u0001e\u0004IiG\u0002\u0001e\u0001e\u00108XrcH95*NquQ4 <[\u0009R+VT`\u0008\u001f\u0010o\rU|\\Xq\u0003IR:\u0005\u000c L\u0001e\u0008\u0018yTca\u0004\u0003\u001b\u0001e\u0001e\u0008UhY]v\u0018IR\u0008R+GSr\u0018IR\u0001e4Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0008\u0011\u0019g\u0012\u001cl\u000fIRfG]Z\u0008\u0011\u0019gj\u0001e\u0001e\u000fR+\\X8L\u0019\u0007jj_`\u0007\u0018*\u00118XrcH95*JelI2+!Be\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0004\u0001c\\O\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0010R+[]h\u000eIRfG]Z\u0005\u0011\u0002T\u0005I$AX;\u0001e\u0001e\u001fI\u007fPDq\n\u0006\u0010j\u0015_i\n\u0007\u00066\u0012Qw\n\u001a\u0010|\u0012\u001cf\u0004\u0018\u00066\u0012\u000b\u001coF\u001b%\u0005\u0015\u0018n\u0008\u001b\u0001e\u0005\u0010o\\H?\u0001e\u0001e\u0001e\u0007\u0018yTxj\u001c\u001a\u0001e\u0009I$FYi\u000e\u0017\u00015\u0001e\u0016I\u007fG\u001cf\u0007\u0015\u0006x\u0008\u001bh\u0019\u0015\u001dnTX`\u0019SK\u0001e\u0001e\u000bI$AY}\u001f\u0015\u0007nT\u0002\u0001e\u0001e\u0009UxPP`\u0008\u0000\u0010o\u0001e\u0001e\u0006\u0018yTNj\u001c4Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0008\u0011\u0019g\u0012\u001cl\u000fIRfG]Z\u0008\u0011\u0019gj\u000bUd[_m\n\u001a\u0012n\u0008\u001b\u0001e\u0001e\u0004I\u007fQ\u0002\u000fIdEHl\u0004\u001aU}TPp\u000eIR\u0008\u0018yTHd\u0009\u0018\u0010\u0011R+[]h\u000eIRfG]Z\u0008\u0011\u0019gj\u0009R+C]i\u001e\u0011H,\u0001e\u0006SeWOuP\u0001e\u0009\u0018yTuk\u0018\u0011\u0007\u007f\u00019\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u000e8XrcH95*^ecQ\"$\u0009UiZNa\u000e\u0006H,\u0005\u0010o\\HZ\u0014Ud[_m\n\u001a\u0012n\u0008\u001bh\u0019\u00156cP_nC\u000eUhPPi\u0018\u0004\u0014h\\RbVS\u0001e\u0001e.Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014ePK\"K\u001d\u00116\u0012Qw\n+\u001bnBc\u0001e\u0001e\u0001e\u0002\u0000{\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0002R5\u00128XrcH95*YpqJ=1*_|l\u0001e\u0007\u0018yTya\u0002\u0000\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0006I$QUsU\u0001e\u0001e\u0009\u0018yTn`\u0006\u001b\u0003n\u000e\u0018yTzl\u000e\u0018\u0011I@Hq\u0004\u001a\u0001e\u0001e\u0005]&\u0004\u0015\"\u0001e\u0001e\u0001e\u0001e\u0001e\u0019I\u007f]\u001cv\u001f\r\u0019n\u0008\u001ba\u0002\u0007\u0005gTE?\u0005\u001b\u001bn\u0012\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0009\u0018yT]i\u001f\u0006\u001a|\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0009UxPP`\u0008\u0000\u0010o\u0001e\u0001e/I\u007fG\u001cl\u000fIRfG]Z\u0005\u0011\u0002yZK\"K\u0017\u0019jFO8L\u0019\u0007j[Yr\u0019\u001b\u0002,\u000b\u0000q\u000fJI$AX;\u0001e\u0001e\u0001e\u0001e\u0007UhY]v\u0018I\u0007\u001aeVPl\u0008\u001f7Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014ePK\"K\u0007\u001cqP\u0001\"SSUbQ\u0001\"\u0006\u0006\u0014T[Yr4\u0001e%IxPP`\u0008\u0000UhY]v\u0018IRfG]f\u000e\u0018\u0019,\u0015UaVS\u0018yTcf\u000e\u0018\u0019T\nUd[_i\u0002\u0017\u001e6\u0012\u0002R5\u0001e\u0001e\u0001e\u000e8XrcH95*YpqJ=1\u0001e\u0008UxAEi\u000eIR\u0001e\u00118XrcH95*^{\u007fM.7>Nq\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0006\u0018yTNj\u001c\u0001e\u0001e\u0001e\u000e\u0018yT^p\u001f\u0000\u001ae\u000f]a\u000fN\u000e8XrcH95*B{o@9 \u0004U&\u0018\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u0009I$FYi\u000e\u0017\u00015\u0001e\u0001e0Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014hPPiLT\u001co\u0008\u001bh\u0019\u0015*hPPi4\u0006\u0018yTcp\u001b\u0001e\u000e\u0018yTzl\u000e\u0018\u0011I@Hq\u0004\u001a\u0005]&\u0004\u0015\"\u0001e\u0001e\u0001e#IxPP`\u0008\u0000UhY]v\u0018IRfG]k\u000e\u0003R+\\X8L\u0019\u0007jjR`\u001c+\u00108XrcH95*OzkK4 <[\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u000eUhPPi\u001b\u0015\u0011o\\RbVS\u0002G9\u0001e\u000f8XrcH95*H}yF 11\u0001e\u0001e\u0001e\u0001e2Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0005\u0011\u0002,\u0015UaVS\u0018yTck\u000e\u0003*\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0008UxAEi\u000eIR\u0001e\u0001e\u0001e9Ib[Lp\u001fT\u0001rEY8L\u0000\u0010sA\u001b%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014hPPiLT\u0006bOY8LLR+\\X8L\u0019\u0007jj_`\u0007\u0018*\u0001e\u0005I*\u0018\u0011%\u000bR+C]i\u001e\u0011H,\u0012\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u000bI$AY}\u001f\u0015\u0007nT\u0002\u0001e\u0001e\u0001e\u0019I\u007fQ\u001cv\u001f\r\u0019n\u0008\u001ba\u0002\u0007\u0005gTE?\u0005\u001b\u001bn\u0012\u0002\u0019I\u007fQ\u001cv\u001f\r\u0019n\u0008\u001ba\u0002\u0007\u0005gTE?\u0005\u001b\u001bn\u0012\u0002\u0001e\u0010I\u007fG\u001cl\u000fIRfG]Z\u0019\u001b\u0002T\u0001e\u0008\u0018yTc`\u000f\u001d\u0001\n8XrcH95*^e\r8XrcH95*JelI2\u0001e\u0019Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u001co\u0008\u001b\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0b23I$A]g\u0007\u0011K7F_w\u0002\u0004\u0001+AEu\u000eIW\u007fPDqD\u001e\u0014}TOf\u0019\u001d\u0005\u007f\u0017\u0002c\u001e\u001a\u0016\u007f\\SkK\u0019\u0007jgSr\u0018\\\\pC]wK\u0000HoZ_p\u0006\u0011\u001b\u007f\u001b[`\u001f1\u0019nXYk\u001f6\u000cBQ\u0014\"\u0006\u0006\u0014TA]g\u0007\u0011R\"\u0019N80)NmZN-\u001d\u0015\u0007+\\\u00015P\u001dI\u007f\u001bNj\u001c\u0007[gPRb\u001f\u001cNb\u001e\u0017,\u0002\u0012]\u007f\u001bNj\u001c\u0007.bh\u0012l\u000fZ\u001ceQY}$\u0012],XNd4\u0006\u001a|j\u001b,VIE\"G\u0012u\u001e\u0007\u001d#A\u0012w\u0004\u0003\u0006P\\a,P\u0006\u0010\u007f@NkK\u0006NvSIk\u0008\u0000\u001cd[\u001ch\u0019\u00156dYO-B\u000f\u0003jG\u001ckVDN|]Ui\u000e\\\u0011dVIh\u000e\u001a\u0001%RYq.\u0018\u0010fPRq)\r<o\u001d\u001bh\u0019\u0015*,\u001eR,B\u001a^ \u000eN`\u001f\u0001\u0007e\u0015R>\u0016\u0012\u0000eVHl\u0004\u001aUfG]L\u0005\u0004\u0000\u007f\u001dY,\u0010\u0006\u0010\u007f@NkK\u0011[\u007fLL`VIRh]Yf\u0000\u0016\u001as\u0012\u0003V\u001f\u0006\u001ceR\u0014`E\u0017\u001dnVW`\u000f]On\u001bHd\u000c:\u0014fP\u00018L'0Gp\u007fQLK\u0010%ZLq\u0002\u001b\u001bxnY+\u0018\u0011\u0019nVH`\u000f=\u001boPDXE\u0000\u0010sA\u0006`E\u0002\u0014g@Y>\u0016\u0012\u0000eVHl\u0004\u001aUfG]S\n\u0018\u0000n\u001dN)\u0008]\u000e}TN%\u000eI\u0007%VYi\u0007\u0007.h\u001e\rXE\u0005\u0000nGEV\u000e\u0018\u0010hASwCS[fG]f\u000e\u0018\u0019,\u001c\u0007l\r\\\u0010\"GYq\u001e\u0006\u001b+XNd\"\u001a\u0005~A\u0014`BO\u001cm\u001dN+\u000c\u0011\u0001JAHw\u0002\u0016\u0000\u007fP\u0014\"\u000f\u0015\u0001j\u0018J\"@\u0017\\*\u0008Rp\u0007\u0018\\yPHp\u0019\u001aUy\u001b[`\u001f5\u0001\u007fGUg\u001e\u0000\u0010#\u0012Xd\u001f\u0015X}\u0012\u0017fBO\u0007nAIw\u0005T\u0011dVIh\u000e\u001a\u0001%RYq.\u0018\u0010fPRq)\r<o\u001d\u001bh\u0019\u0015*,\u001e_,E\u0002\u0014g@Y+\u0018\u0004\u0019bA\u0014\"\u0017S\\PG\u0012l\u000fZ\u0006~WOq\u0019\u001d\u001bl\u001d\u0004,6O\u0008m@Rf\u001f\u001d\u001ae\u0015Qw\n'\u0010gP_q\u000e\u0010]y\u001cGw\u000e\u0000\u0000y[\u001cwE\u0005\u0000nGEV\u000e\u0018\u0010hASwCS[fG]v\u000e\u0018R\"\u001b_m\u000e\u0017\u001enQ\u0007x\r\u0001\u001bhAUj\u0005T\u0018yTn`\u0006\u001b\u0003n\u001d\u0015~\u0006\u0006\u0014YZKvC][mZN@\n\u0017\u001d#SIk\u0008\u0000\u001cd[\u0014wB\u000f\u001cm\u001dQw\n'\u0010gP_q\u000e\u0010]y\u001c\u0015wE\u0004\u0014yPRq%\u001b\u0011n\u001bN`\u0006\u001b\u0003nvTl\u0007\u0010]y\u001c\u0007xBO\u0008m@Rf\u001f\u001d\u001ae\u0015Qw\n!\u0005#\u001cGh\u0019\u0015'dBO-BZ\u0013dGyd\u0008\u001c]m@Rf\u001f\u001d\u001ae\u001dN,\u0010\u0002\u0014y\u0015L8\u0019Z\u0005yPJl\u0004\u0001\u0006NYYh\u000e\u001a\u0001X\\^i\u0002\u001a\u00120\\Z-\u0006\u0006\u0014XPP`\u0008\u0000\u0010o\u001dN,MR\u0005-\u0013L+\u0002\u0010[b[X`\u0013;\u0013#\u0012Qw\n+\u0007dBc\"BIH;\u001cN+\u001b\u0015\u0007n[HK\u0004\u0010\u0010%\\Rv\u000e\u0006\u0001IPZj\u0019\u0011]y\u0019L,P\u0009\\0HZp\u0005\u0017\u0001bZR%\u0006\u0006\u0014OZKkC]\u000efG]W\u0004\u0003\u0006#\u001c\u0012w\u000e\u0002\u0010yFY-BZ\u0013dGyd\u0008\u001c]m@Rf\u001f\u001d\u001ae\u001dN,\u0010\u0002\u0014y\u0015R8\u0019Z\u001bnMH@\u0007\u0011\u0018n[HV\u0002\u0016\u0019b[[>\u0002\u0012]fG]V\u000e\u0018\u0010hAYaC\u0006\\-\u0013R#M\u001a[bQ\u0012l\u0005\u0010\u0010szZ-L\u0019\u0007jjNj\u001c+R\"\u0008\u00015B\u0006[{TN`\u0005\u0000;dQY+\u0002\u001a\u0006nGHG\u000e\u0012\u001ayP\u0014kG\u0006\\0H\u0015>\u0016\u0012\u0000eVHl\u0004\u001aUfG]@\u000f\u001d\u0001#W\u0015~\u001d\u0015\u0007+G\u0001gE\u0017\u0019dFYv\u001f\\R\u007fG\u001b,P\u0012\u001ay\u001dJd\u0019T\u00166\u0005\u0010kV\u0019\u0007jvSi\u0018\\\\0V\u0000kP\u0017^ \u001cGs\n\u0006U}\u0008Qw\n\"\u0014g@Y-\u0019X\u0016\"\u0019Y8\u000f\u001b\u0016~XYk\u001fZ\u0016yP]q\u000e1\u0019nXYk\u001f\\Rb[Lp\u001fS\\0P\u0012f\u0007\u0015\u0006x{]h\u000eIRfG]f\u000e\u0018\u0019,\u000eY+\u001d\u0015\u0019~P\u0001sP\u0006[hPPi\u0018/\u0016 \u0004a+\u0002\u001a\u001bnGtQ&8H,\u0012\u0007wE\u0017\u0010gYO^\u0008_DV\u001b]u\u001b\u0011\u001bovTl\u0007\u0010]n\u001c\u0007x\u0016\u0012\u0000eVHl\u0004\u001aUfG]D\u001b\u0004\u0019r\u001d^,\u0010\u0002\u0014y\u0015N8\u0009Z\u0016gZO`\u0018\u0000],AN\"BO\u0013dG\u0014s\n\u0006Uh\u0008\u000c)\u0005I\u0018yT\u007fj\u0007\u0007]\"\u000e_9\u0005O\u0016 \u001e\u0015~\u001d\u0015\u0007+C\u0001h\u0019\u0015#jYI`C\u0006Yh\u001c\u0007wE\u0007\u0010\u007ftHq\u0019\u001d\u0017~AY-L\u0010\u0014\u007fT\u0011sL_\u0016'C\u0015>\u0019Z\u0016nYPv0\u0017^:h\u0012q\u000e\u000c\u0001HZRq\u000e\u001a\u00016C\u0007x\u0016\u0012\u0000eVHl\u0004\u001aUfG]L\u0005\u0007\u0010yA\u0014,\u0010\u0002\u0014y\u0015H8\u000f\u001b\u0016~XYk\u001fZ\u0012nAyi\u000e\u0019\u0010eA~|\"\u0010],XNd4\u001a\u0010|GSrL]Yy\u0008H+\u001b\u0015\u0007n[HK\u0004\u0010\u0010%\\Rv\u000e\u0006\u0001YZK-\u001fZ\u0006nVHl\u0004\u001a'dBuk\u000f\u0011\r\"\u0019R8\u0006\u0006\u0014HZPvC]Ny\u001bUaVS\u0018yTcw\u0004\u0003*ePK\"@\\^ XNd\"\u001a\u0006nGH+\u0008\u001b\u0000eA\u0015>\u0019Z\u001ceFYw\u001f7\u0010gY\u00145BZ\u001ce[Yw# 8G\u0008\u001e9\u0002\u001a\u0005~A\u001cq\u0012\u0004\u00106\u0012_m\u000e\u0017\u001eiZD\"K\u0017\u0019jFO8L\u0019\u0007jFYiLJIb[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yTUaLT\u0003jYI`VS\u001bnB\u001b;IO\u0013dG\u0014s\n\u0006Uh\u0008\u000c>\u0008H\u001b0V\u0017.B\u000f\u0003jG\u001c`V\u0010\u001ah@Q`\u0005\u0000[lPH@\u0007\u0011\u0018n[HG\u0012=\u0011#\u0012Qw\n+\u001bnBc\"@\u0017\\'C\u0001h\u0019\u0015<eEIqC\u0011\\0G\u0012v\u000e\u00004\u007fANl\u0009\u0001\u0001n\u001d\u001ba\n\u0000\u0014&C\u001b.\u0008X\u0003\"\u000eN+\u0002\u001a\u0006nGHF\u000e\u0018\u0019#V\u00174BZ\u0001nMHF\u0004\u001a\u0001n[H8\u001dO\u001cm\u001dY+\u001f\r\u0005n\u0014\u0001\"\u0008\u001c\u0010h^^j\u0013S\\n\u001bJd\u0007\u0001\u00106\u0012\u001b>\u0016\u0006[b[O`\u0019\u00006nYP-\u0005_D\"\u000eAh\u0019\u0015<eFYw\u001fZ\u0016d@RqVDNm@Rf\u001f\u001d\u001ae\u0015Qw\n7\u001dnVW-\u0019]\u000eyPHp\u0019\u001aU\u007fGI`P\u0009\u0013~[_q\u0002\u001b\u001b+XNd8\r\u001bh\u001d\u0015~\u001d\u0015\u0007+GSr\u0018I\u0018yTnj\u001c\u0007]\"\u0019Ua\u0018I.V\u000eZj\u0019\\\u0003jG\u001cfVDYe\u0008Qw\n7\u001agF\u0014,P\u0017Ie\u000e_.@]\u000e}TN%\u001dI.V\u0019YaV/(0GSr\u0018Z\u0013dGyd\u0008\u001c]m@Rf\u001f\u001d\u001ae\u001dN)\u0002]\u000e}\u001bLp\u0018\u001c]fG]S\n\u0018\u0000n\u001dN)\u0008]\\0\\Z-\u0019Z\u0016nYPv0\u0017^:h\u0012t\u001e\u0011\u0007rfYi\u000e\u0017\u0001dG\u0014\"E\u0019\u0007jVYi\u0007S\\\"PX+\u001b\u0001\u0006c\u001dU)\u0006\u0006\u0014]TPp\u000e\\\u0007'V\u0015,P\u0009\\0C]wK\u001cHoZ_p\u0006\u0011\u001b\u007f\u001b[`\u001f1\u0019nXYk\u001f6\u000cBQ\u0014\"\u0006\u0006\u0014T\u0012\u0017fBO\u001d%[]h\u000eIRfG]Z\u001d\u0015\u0019~Pc\"@\u0017Nc\u001bJd\u0007\u0001\u00106C\u0012o\u0004\u001d\u001b#\u0012@\"BO\u0011dVIh\u000e\u001a\u0001%RYq.\u0018\u0010fPRq)\r<o\u001d\u001bh\u0019\u0015*nQUq4S^h\u001c\u0012s\n\u0018\u0000n\u0008YaE\u001e\u001ab[\u0014\"\u0017S\\0HNj\u001c\u0007[mZN@\n\u0017\u001d#SIk\u0008\u0000\u001cd[\u0014wB\u000f\u001coF\u0012u\u001e\u0007\u001d#G\u0012t\u001e\u0011\u0007rfYi\u000e\u0017\u0001dG\u0014\"E\u0019\u0007j\\X\"BZ\u0003jYI`BO\u0008\"\u000eXj\u0008\u0001\u0018n[H+\u000c\u0011\u0001NYYh\u000e\u001a\u0001ILuaCS\u0018yTcl\u000f\u0007R\"\u001bJd\u0007\u0001\u00106\\XvE\u001e\u001ab[\u0014\"\u0017S\\0HZp\u0005\u0017\u0001bZR%\u0006\u0006\u0014I@Hq\u0004\u001a]i\u001cGh\u0019\u0015&r[_-BO\u0003jG\u001cmV\u0010\u001ah@Q`\u0005\u0000[hGYd\u001f\u00110gPQ`\u0005\u0000],\\Ru\u001e\u0000R\"\u000eT+\u001f\r\u0005n\u0008\u001bm\u0002\u0010\u0011n[\u001b>\u0003Z\u001bjXY8L\u0019\u0007jWIq\u001f\u001b\u001b,\u000eT+\u001d\u0015\u0019~P\u0001gE\u0002\u0014g@Y>\u0009Z\u0013dGQ+\n\u0004\u0005n[XF\u0003\u001d\u0019o\u001dT,P\u0016[mZNhE\u0007\u0000iXUqC]NvSIk\u0008\u0000\u001cd[\u001ch\u0019\u00153bPPa)\u0001\u0001\u007fZR-\u0009]\u000efG]G\u001e\u0000\u0001d[\u0014gBO\u0008#SIk\u0008\u0000\u001cd[\u0014,\u0010\u0002\u0014y\u0015Z8\u000f\u001b\u0016~XYk\u001fZ\u0012nAyi\u000e\u0019\u0010eA~|\"\u0010],XNd4\u0000\u0014iYY\"BZ\u0016gZO`\u0018\u0000],SSw\u0006S\\0\\Z-\r]\u0013%TXa.\u0002\u0010eApl\u0018\u0000\u0010ePN-L\u0007\u0000iXUqLX\u0018yTo|\u0005\u0017\\0H\u0015-BOI$F_w\u0002\u0004\u00015\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\r\u0018yTZl\u000e\u0018\u00111TXaQ\u0001e\u0001e\u0001e\u0001e\u000f8XrcH95*CtrA'1'\u0001e\u0011R+[]h\u000eIRfG]Z\u0008\u0011\u0019gj\u0001e\u0009\u0018yT~p\u001f\u0000\u001ae\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e I\u007fPDq\n\u0006\u0010j\u0015_i\n\u0007\u00066\u0012Qw\n\u0017\u0010gY\u001b%\u0008\u001b\u0019x\u0008\u001b\u0001e\u0005I$AN;\u0001e\u0006\u001ceFYw\u001f\u0001e\u0001e\u0009R+C]i\u001e\u0011H,\u0001e\u0004U&\u0018\u0002\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0008R+[]h\u000eIR\u0001e\u0001e\u0004I\u007f]\u0002\u0001e\u0001e\u0001e\u0001e\u0005I$AN;\u0001e\u0009\u0018yTcd\u001b\u0004\u0019r\u0008U|\\Xq\u0003IR\u0004I\u007fQ\u0002\u000c8XrcH95*NquQ\u0001e\u0001e\u0001e\u000fIdEHl\u0004\u001aU}TPp\u000eIR\u0008R+GSr\u0018IR\u0001e\u0001e\u0005\u0018yTiu\u0001e\u0001e\u0018Io\\J%\u0008\u0018\u0014xF\u0001\"\u0006\u0006\u0014i@Hq\u0004\u001a\u0006,\u000b0Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yTR`\u001cSUbQ\u0001\"\u0006\u0006\u0014T[Yr4\n\u0018yTcl\u0005\u0007\u0010yA\u0001e\u0001e\u0007\u001aeVPl\u0008\u001f\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0004I\u007fQ\u0002\u000bUd[_m\n\u001a\u0012n\u0008\u001b\u0001e\u0001e\u0008UhY]v\u0018IR\u0001e\u0001e\u0001e\u0001e\u0009I$ZLq\u0002\u001b\u001b5\u0001e\u0004IiG\u0002\u0001e\n\u0018yT^p\u001f\u0000\u001ae\u000f\u0001e\u0001e\u0001e\u0001e\u0001e\u0009R+VT`\u0008\u001f\u0010o\u0001e\u0001e\u0019Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u001co\u0008\u001b\u0001e\u0001e\u0008\u0018yT}u\u001b\u0018\u000c2Ib[Lp\u001fT\u0001rEY8L\u0017\u001dnVWg\u0004\u000cR+VPd\u0018\u0007H,XNd\u0005\u0011\u0002,\u0015UaVS\u0018yTck\u000e\u0003*.Ib[Lp\u001fT\u0001rEY8L\u001c\u001coQYkLT\u0016gTOvVS\u0018yTUaLT\u001co\u0008\u001bh\u0019\u0015*bQc\u0009UcPUb\u0003\u0000H,\u0007UhY]v\u0018I\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u000c8XrcH95*OzkK\u0001e\u0001e\u0001e\u0001e\u0001e\n\u0018yTcw\u000e\u0019\u001a}P\u0015I\u007fT^i\u000eT\u001co\u0008\u001bh\u0019\u0015*\u007fT^i\u000eS\u0001e\u0005I$AT;\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0002R5\u0001e\u0001e\u0001e\u0001e\u0004\u0011dBR\u0001e\u0001e\u0001e\u0001e\u0001m\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0001e\u0005I$AX;\u0002\\,\u0001e\u0001e\u0001m\u0001e\u0001e\u0002\\,\u0004\u0001c\\O\u0018Ud[_m\n\u001a\u0012n\u0008\u001bh\u0019\u00156cP_nCYD\"\u0012\u0001e\u0009\u0018yT]i\u001f\u0006\u001a|\u0001e\u0010R+[]h\u000eIRfG]Z\u0005\u0011\u0002T\u0001e\u0001e\u0001e"
                                .length();
                        chunkLength = '\u001b';
                        pos = -1;
                        break;
                }
                key = 68;
                pos++;
                chunk = encoded.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    protected Class<MultiRepeatingAttribute> getControlClass() {
        return MultiRepeatingAttribute.class;
    }

    public void setCellspacing(final String p_cellspacing) {
        cellspacing = p_cellspacing;
    }

    public void setCellpadding(final String p_cellpadding) {
        cellpadding = p_cellpadding;
    }

    public void setWidth(final String p_width) {
        width = p_width;
    }

    public void setHeight(final String p_height) {
        height = p_height;
    }

    public void setBordersize(final String p_bordersize) {
        bordersize = p_bordersize;
    }

    public void setAltstyle(final String p_altstyle) {
        altstyle = p_altstyle;
    }

    public void setAltclass(final String p_altclass) {
        altclass = p_altclass;
    }

    public void setButtonstyle(final String p_buttonstyle) {
        buttonstyle = p_buttonstyle;
    }

    public void setButtonclass(final String p_buttonclass) {
        buttonclass = p_buttonclass;
    }

    public void setButtonheight(final String p_buttonheight) {
        buttonheight = p_buttonheight;
    }

    public void setButtonwidth(final String p_buttonwidth) {
        buttonwidth = p_buttonwidth;
    }

    @Override
    protected void setControlProperties(final Control p_control) {
        super.setControlProperties(p_control);

        MultiRepeatingAttribute control = (MultiRepeatingAttribute) p_control;
        if (cellspacing != null) {
            control.setTooltipText(cellspacing);
        }

        if (cellpadding != null) {
            control.setDefaultRowValue(cellpadding);
        }

        if (width != null) {
            control.setHiddenInputName(width);
        }

        if (height != null) {
            control.setErrorMessage(height);
        }

        if (bordersize != null) {
            control.setSeparator(bordersize);
        }

        if (altstyle != null) {
            control.setBannerText(altstyle);
        }

        if (altclass != null) {
            control.setDataSourceName(altclass);
        }

        if (buttonstyle != null) {
            control.setButtonCssStyle(buttonstyle);
        }

        if (buttonclass != null) {
            control.setButtonCssClass(buttonclass);
        }

        if (buttonwidth != null) {
            control.setButtonWidth(buttonwidth);
        }

        if (buttonheight != null) {
            control.setButtonHeight(buttonheight);
        }

        if (!initialized) {
            loadFormStrings();
        }
    }

    // Loads the labels, tooltips and values from the form's resources once
    private void loadFormStrings() {
        label          = getForm().getString(strings[370]);
        insertLabel    = getForm().getString(strings[242]);
        removeLabel    = getForm().getString(strings[226]);
        addLabel       = getForm().getString(strings[308]);
        upLabel        = getForm().getString(strings[307]);
        downLabel      = getForm().getString(strings[433]);
        labelTooltip   = getForm().getString(strings[58]);
        insertTooltip  = getForm().getString(strings[27]);
        removeTooltip  = getForm().getString(strings[167]);
        addTooltip     = getForm().getString(strings[72]);
        upTooltip      = getForm().getString(strings[144]);
        downTooltip    = getForm().getString(strings[261]);
        checkedValue   = getForm().getString(strings[271]);
        uncheckedValue = getForm().getString(strings[230]);
        handlerName    = getForm().getString(strings[329]);
        handlerArg     = getForm().getString(strings[1]);
        initialized    = true;
    }

    protected void renderEnd(final JspWriter p_out) throws IOException, JspTagException {
        if (!initialized) {
            loadFormStrings();
        }

        MultiRepeatingAttribute control = (MultiRepeatingAttribute) getControl();
        control.removeEmptyFirstRows();
        if (control.getButtonHeight() == null) {
            control.setButtonHeight(strings[269]);
        }

        if (control.isEnabled()) {
            StringBuilder buffer = new StringBuilder();
            renderTable(p_out, control);
            
            buffer.append(strings[381]);
            ButtonRenderer.renderButton(buffer, control, removeLabel, strings[439], strings[7],     removeTooltip, strings[179], "", pageContext);
            buffer.append(strings[138]);
            ButtonRenderer.renderButton(buffer, control, upLabel,     strings[253], strings[155],   upTooltip,     strings[378], "", pageContext);
            buffer.append(strings[134]);
            ButtonRenderer.renderButton(buffer, control, downLabel,   strings[62],  strings[458], downTooltip,   strings[100], "", pageContext);
            buffer.append(strings[176]);
            
            p_out.write(buffer.toString());
        }

        renderTableStart(p_out, control);
        renderColumnHeaders(p_out, control);
        renderRows(p_out, control);
        
        if (control.isEnabled()) {
            renderNewRow(p_out, control);
        }
        
        writeTableClose(p_out);
        renderRowIndexes(p_out, control);
        
        if (control.isEnabled()) {
            // Marks every row that is in edit mode on the client
            p_out.write(strings[6]);
            p_out.write(strings[429]);
            p_out.write(strings[455]);
            
            for (int idx = 0, rowCount = control.getRowCount(); idx < rowCount; idx++) {
                if (control.isRowInEditMode(idx)) {
                    p_out.write(strings[353] + idx + strings[274]);
                }
            }
            
            p_out.write(strings[350]);
        }
    }

    void renderTable(final JspWriter p_out, final MultiRepeatingAttribute p_control) throws IOException {
        StringBuilder buffer = new StringBuilder(120);
        buffer.append(strings[6]).append(strings[247]).append(p_control.getNotRemovableIds());
        buffer.append(strings[384]).append(strings[350]);
        
        renderHeaderRow(buffer, p_control);
        ButtonRenderer.renderButtonHandlingScripts(buffer, p_control, pageContext);
        renderFormScript(buffer, p_control);
        renderFieldRow(buffer, p_control);
        renderFieldInputs(buffer, p_control);
        renderHiddenFields(buffer, p_control);
        renderHandlerScript(buffer, p_control);
        appendConstraintChecks(buffer, p_control);
        appendFieldScripts(buffer, p_control);
        appendRequiredChecks(buffer, p_control);
        p_out.print(buffer.toString());
    }

    void renderHeaderRow(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        int columns = p_control.getColumnCount();
        boolean repeat = true;
        while (repeat) {
            p_output.append(strings[6]).append(strings[33]);
            p_output.append(strings[212]).append(strings[77]);
            p_output.append(strings[327]).append(strings[225]);
            p_output.append(strings[157]).append(strings[37]);
            p_output.append(strings[410]).append(strings[278]);
            p_output.append(strings[178]).append(strings[171]);
            p_output.append(strings[125]).append(strings[340]);
            p_output.append(strings[320]).append(strings[372]);
            p_output.append(strings[275]).append(strings[149]);

            for (int idx = 0; idx < columns; idx++) {
                p_output.append(strings[20]).append(idx + 1).append(strings[265]);
                p_output.append(strings[14]).append(idx).append(strings[5]);
                p_output.append(idx + 1).append(strings[193]);
                p_output.append(strings[462]).append(idx).append(strings[460]);
                p_output.append(strings[47]).append(idx).append(strings[305]);
                p_output.append(idx).append(strings[193]);
                p_output.append(strings[128]).append(idx).append(strings[31]);
                p_output.append(idx).append(strings[191]);
                if (p_control.getFieldType(idx) == MRAFieldType.HIDDEN) {
                    p_output.append(strings[128]).append(idx).append(strings[431]);
                }

                if (!repeat) {
                    break;
                }
            }

            p_output.append(strings[481]).append(columns + 1).append(strings[193]);
            p_output.append(strings[300]).append(SafeHTMLString.escapeText(label));
            p_output.append(strings[250]).append(SafeHTMLString.escapeText(strings[416]));
            p_output.append(strings[24]).append(SafeHTMLString.escapeText(labelTooltip));
            p_output.append(strings[246]);

            p_output.append(strings[162]);
            p_output.append(strings[350]);

            p_output.append(strings[6]).append(strings[281]);

            for (int idx = 0; idx < columns; idx++) {
                p_output.append(strings[328]).append(idx).append(strings[413]);
                p_output.append(strings[56]).append(idx).append(strings[313]);

                if (!repeat) {
                    break;
                }
            }

            p_output.append(strings[123]).append(strings[212]);
            p_output.append(strings[163]).append(strings[420]);
            p_output.append(strings[387]).append(strings[403]);
            p_output.append(strings[67]).append(strings[112]);
            p_output.append(strings[162]).append(strings[270]);
            p_output.append(strings[412]);

            for (int idx = 0; idx < columns; idx++) {
                p_output.append(strings[231]).append(strings[443]);
                p_output.append(idx).append(strings[136]);
                p_output.append(idx).append(strings[240]);
                p_output.append(strings[127]).append(strings[384]);
                p_output.append(strings[162]).append(strings[73]);
                p_output.append(strings[137]).append(idx + 1);
                p_output.append(strings[473]).append(strings[393]);
                p_output.append(idx + 1).append(strings[159]);
                p_output.append(strings[83]).append(strings[109]);
                p_output.append(strings[162]).append(strings[162]);
                p_output.append(strings[432]).append(strings[446]);
                p_output.append(strings[95]).append(strings[162]);

                // Checkbox columns get the checked value as well
                if (p_control.getFieldType(idx) == MRAFieldType.CHECKBOX) {
                    p_output.append(strings[298]).append(checkedValue);
                    p_output.append(strings[419]).append(strings[85]);
                    p_output.append("").append(strings[384]).append(strings[254]);
                    p_output.append(strings[399]).append("").append(strings[384]);
                    p_output.append(strings[162]);
                }
                p_output.append(strings[97]).append(idx).append(strings[464]);
                p_output.append(idx).append(strings[213]);

                if (!repeat) {
                    break;
                }
            }

            for (int idx = 0; idx < columns; idx++) {
                p_output.append(strings[244]).append(strings[266]);
                p_output.append(idx).append(strings[274]);
                p_output.append(strings[445]).append(strings[174]);
                p_output.append(idx).append(strings[347]);
                p_output.append(idx).append(strings[434]);
                p_output.append(strings[127]).append(strings[384]);

                if (p_control.getFieldType(idx) == MRAFieldType.CHECKBOX) {
                    p_output.append(strings[34]).append(strings[399]);
                    p_output.append("").append(strings[384]);
                    p_output.append(strings[277]).append(strings[399]);
                    p_output.append("").append(strings[384]).append(strings[162]);
                } else if (p_control.getFieldType(idx) == MRAFieldType.SELECT) {
                    p_output.append(strings[391]).append(strings[469]);
                    p_output.append(strings[277]).append(strings[342]);
                    p_output.append(strings[162]);
                } else {
                    p_output.append(strings[45]);
                }

                p_output.append(strings[335]);
                p_output.append(idx).append(strings[450]);
                p_output.append(idx).append(strings[84]);
                p_output.append(strings[335]).append(idx);
                p_output.append(strings[450]).append(idx);
                p_output.append(strings[414]).append(strings[127]).append(strings[384]);
                p_output.append(strings[162]);

                if (!repeat) {
                    break;
                }
            }

            p_output.append(strings[162]);

            for (int idx = 0; idx < columns; idx++) {
                p_output.append(strings[105]).append(strings[285]);
                p_output.append(idx).append(strings[274]);
                p_output.append(strings[337]).append(idx).append(strings[303]);
                p_output.append(strings[29]).append(strings[41]);
                p_output.append(strings[188]).append(idx).append(strings[274]);
                p_output.append(strings[258]).append(idx).append(strings[2]);

                if (!repeat) {
                    break;
                }
            }

            p_output.append(strings[29]).append(strings[41]);
            p_output.append(strings[190]).append(strings[52]);
            p_output.append(strings[162]);
            p_output.append(strings[350]);

            // The data rows fall back to the table's style and class
            String tableStyle = p_control.getCssStyle();
            String dataStyle  = p_control.getBannerText();
            String tableClass = p_control.getCssClass();
            String dataClass  = p_control.getDataSourceName();

            if (dataStyle == null) {
                dataStyle = tableStyle;
            }
            if (dataClass == null) {
                dataClass = tableClass;
            }
            if (dataClass == null) {
                dataClass = strings[482];
            }
            if (tableClass == null) {
                tableClass = strings[113];
            }

            tableClass = convertCssClass(tableClass);
            dataClass  = convertCssClass(dataClass);

            p_output.append(strings[6]).append(strings[173]).append(strings[212]);
            p_output.append(strings[98]).append(strings[430]);

            if (dataStyle != null) {
                p_output.append(strings[168]);
                p_output.append(dataStyle);
                p_output.append(strings[274]);
            }

            p_output.append(strings[309]).append(dataClass);
            p_output.append(strings[384]).append(strings[277]);

            if (tableStyle != null) {
                p_output.append(strings[366]);
                p_output.append(tableStyle);
                p_output.append(strings[274]);
            }

            p_output.append(strings[207]).append(tableClass);
            p_output.append(strings[384]).append(strings[162]);

            p_output.append(strings[162]).append(strings[162]);
            p_output.append(strings[350]);

            repeat = false;
        }
    }

    void renderFormScript(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[290]).append(strings[299]);
        p_output.append(strings[239]).append(strings[21]);
        p_output.append(strings[103]).append('(').append(strings[388]);
        p_output.append(strings[448]).append(getForm().getTopForm().getElementName()).append(strings[233]);
        if (getName() != null) {
            p_output.append(p_control.getElementName());
        }

        Control buttonHandler = p_control.getEventHandler(strings[217]);
        p_output.append(strings[286]).append(buttonHandler.getElementName()).append(strings[286]).append(strings[333]).append(strings[286]);
        p_output.append(strings[438]).append(strings[229]).append(strings[311]);
        p_output.append(strings[185]).append(strings[74]).append(strings[243]);
    }

    void renderFieldRow(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[6]).append(strings[401]);
        p_output.append(strings[212]).append(strings[175]);
        p_output.append(strings[99]).append(strings[76]);
        p_output.append(strings[194]).append(strings[436]);
        p_output.append(strings[344]).append(strings[106]);
        p_output.append(strings[476]).append(strings[280]);
        p_output.append(strings[116]).append(strings[295]);
        p_output.append(strings[170]).append(strings[130]);
        p_output.append(strings[78]);

        int columns = p_control.getColumnCount();
        boolean repeat = true;
        while (repeat) {
            for (int idx = 0; idx < columns; idx++) {
                // Checkbox and select columns need their own values
                MRAFieldType columnType = p_control.getFieldType(idx);
                if (columnType == MRAFieldType.CHECKBOX) {
                    p_output.append(strings[19]).append(idx);
                    p_output.append(strings[274]).append(strings[158]);
                    p_output.append(idx).append(strings[63]);
                    p_output.append(strings[177]).append(strings[164]);
                    p_output.append(idx).append(strings[10]);
                    p_output.append(checkedValue).append(strings[384]);
                    p_output.append(strings[277]).append(strings[417]);
                    p_output.append(idx).append(strings[318]);
                    p_output.append(uncheckedValue).append(strings[384]);
                    p_output.append(strings[162]);
                } else if (columnType == MRAFieldType.SELECT) {
                    p_output.append(strings[245]).append(idx);
                    p_output.append(strings[274]).append(strings[43]);
                    p_output.append(idx).append(strings[205]);
                    p_output.append(strings[470]).append(strings[417]);
                    p_output.append(idx).append(strings[49]);
                    p_output.append(strings[277]).append(strings[417]);
                    p_output.append(idx).append(strings[165]);
                    p_output.append(strings[162]);
                } else {
                    p_output.append(strings[43]).append(idx);
                    p_output.append(strings[325]).append(idx);
                    p_output.append(strings[15]);

                    if (columnType == MRAFieldType.INTEGER) {
                        p_output.append(strings[390]).append(idx);
                        p_output.append(strings[238]).append(strings[417]);
                        p_output.append(idx).append(strings[200]);
                        p_output.append(strings[162]);
                    }
                }

                p_output.append(strings[371]).append(idx);
                p_output.append(strings[257]).append(idx + 1);
                p_output.append(strings[193]).append(strings[227]);
                p_output.append(idx).append(strings[184]);
                p_output.append(idx).append(strings[193]);
                p_output.append(strings[128]).append(idx);
                p_output.append(strings[485]).append(idx);
                p_output.append(strings[193]).append(strings[128]);
                p_output.append(idx).append(strings[287]);
                p_output.append(idx).append(strings[210]);
                p_output.append(strings[128]).append(idx);
                p_output.append(strings[332]);

                if (columnType == MRAFieldType.HIDDEN) {
                    p_output.append(strings[128]).append(idx);
                    p_output.append(strings[267]);
                }

                if (!repeat) {
                    break;
                }
            }

            p_output.append(strings[186] + (columns + 1) + strings[193]);
            p_output.append(strings[87]).append(SafeHTMLString.escapeText(label));
            p_output.append(strings[133]).append(SafeHTMLString.escapeText(strings[306]));
            p_output.append(strings[314]).append(SafeHTMLString.escapeText(labelTooltip));
            p_output.append(strings[457]);

            p_output.append(strings[154]).append(strings[392]);
            p_output.append(strings[379]).append(strings[162]);
            p_output.append(strings[350]);

            repeat = false;
        }
    }

    void renderFieldInputs(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[6]).append(strings[132]);
        p_output.append(strings[135]).append(strings[212]);
        p_output.append(strings[234]);

        boolean repeat = true;
        int columns = p_control.getColumnCount();
        for (int idx = 0; repeat &&  idx < columns; idx++) {
            p_output.append(strings[13]).append(strings[131]);
            p_output.append(idx + 1).append(strings[404]);
            p_output.append(strings[75]).append(idx + 1);
            p_output.append(strings[159]).append(strings[459]);
            p_output.append(strings[282]).append(strings[277]);
            p_output.append(strings[51]).append(strings[162]);
            p_output.append(strings[362]).append(idx + 1);
            p_output.append(strings[435]).append(idx + 1);
            p_output.append(strings[477]).append(strings[162]);

            // A custom change method of the column replaces the default one
            String onChangeStr = p_control.getCustomChangeMethod(idx);
            if (onChangeStr == null) {
                onChangeStr = strings[197];
            }

            MRAFieldType columnType = p_control.getFieldType(idx);
            switch (FieldTypeSwitchMap.ColumnTypeSwitchMap[columnType.ordinal()]) {
                case 1:
                    p_output.append(strings[293]).append(strings[330]);
                    p_output.append(strings[349]).append(strings[468]);
                    p_output.append(idx).append(strings[384]);

                    if (p_control.isFieldUsedInConstraint(idx)) {
                        p_output.append(strings[449]).append(onChangeStr);
                        p_output.append(strings[172]);
                    }
                    p_output.append(strings[474]).append(idx + 1);
                    p_output.append(strings[141]);
                break;

                case 2:
                    p_output.append(strings[236]).append(strings[447]);
                    p_output.append(strings[181]).append(strings[454]);
                    p_output.append(strings[263]).append(idx);
                    p_output.append(strings[384]);

                    if (p_control.isFieldUsedInConstraint(idx)) {
                        p_output.append(strings[54]).append(onChangeStr);
                        p_output.append(strings[214]);
                    }
                    p_output.append(strings[474]).append(idx + 1);
                    p_output.append(strings[408]);
                break;

                case 3:
                    p_output.append(strings[444]).append(strings[235]);
                    p_output.append(p_control.getDefaultWidth()).append(strings[384]);
                    p_output.append(strings[223]).append(p_control.getInitialCapacity());
                    p_output.append(strings[384]).append(strings[181]);
                    p_output.append(strings[263]).append(idx);
                    p_output.append(strings[384]);

                    if (p_control.isFieldUsedInConstraint(idx)) {
                        p_output.append(strings[54]).append(onChangeStr);
                        p_output.append(strings[214]);
                    }
                    p_output.append(strings[474]).append(idx + 1);
                    p_output.append(strings[408]);
                break;

                case 4:
                    p_output.append(strings[79]).append(strings[289]);
                    p_output.append(idx).append(strings[384]);
                    p_output.append(strings[219]);

                    List vaValuesForField      = p_control.getVAValuesForField(idx);
                    List vaActualValuesForField = p_control.getVAActualValuesForField(idx);

                    for (int vaIdx = 0, numValues = vaValuesForField.size(); vaIdx < numValues; vaIdx++) {
                        p_output.append(strings[319]).append(vaIdx);
                        p_output.append(strings[196]).append((String) vaValuesForField.get(vaIdx));
                        p_output.append(strings[133]).append((String) vaActualValuesForField.get(vaIdx));
                        p_output.append(strings[274]).append(strings[3]);
                        p_output.append((String) vaValuesForField.get(vaIdx));
                        p_output.append(strings[483]).append(strings[363]);
                        p_output.append(vaIdx).append(strings[2]);
                        p_output.append(strings[162]);

                        if (!repeat) {
                            break;
                        }
                    }

                    p_output.append(strings[108]);
                    
                    if (p_control.isFieldUsedInConstraint(idx)) {
                        p_output.append(strings[380]).append(onChangeStr);
                        p_output.append(strings[214]);
                    }
                    p_output.append(strings[474]).append(idx + 1);
                    p_output.append(strings[385]);
                break;

                case 5:
                    p_output.append(strings[236]).append(strings[198]);
                    p_output.append(strings[263] + idx + strings[384]);

                    if (p_control.isFieldUsedInConstraint(idx)) {
                        p_output.append(strings[80]).append(onChangeStr);
                        p_output.append(strings[214]);
                    }
                    p_output.append(strings[474] + (idx + 1) + strings[408]);
                    p_output.append(strings[437]).append(checkedValue);
                    p_output.append(strings[483]).append(strings[215]);
                    p_output.append(strings[162]);
                break;

                case 6:
                    p_output.append(strings[236]).append(strings[447]);
                    p_output.append(strings[181]).append(strings[263] + idx + strings[384]);
                    p_output.append(strings[474] + (idx + 1) + strings[408]);
                break;

                case 7:
                    String imageName    = strings[152] + idx + "";
                    String imageElement = p_control.getField(idx).getLabel();
                    p_output.append(strings[486]).append(idx + 1);
                    p_output.append(strings[355]).append(strings[87]);
                    p_output.append(SafeHTMLString.escapeText(imageElement)).append(strings[133]).append(SafeHTMLString.escapeText(imageElement));
                    p_output.append(strings[346]).append(imageName).append(strings[339]);
                    p_output.append(SafeHTMLString.escapeText(imageElement)).append(strings[296]);
                break;

                default:
                break;
            }

            // Buttons defined for this field
            List buttons = p_control.getButtonsForField(idx);
            if (!buttons.isEmpty()) {
                for (int j = 0, n = buttons.size(); j < n; j++) {
                    ButtonDefinition myBtn = (ButtonDefinition) buttons.get(j);
                    String buttonName = strings[8] + idx + "" + j + "";
                    String buttonElement = "";
                    if (myBtn.getNlsId() != null) {
                        buttonElement = getForm().getString(myBtn.getNlsId());
                    }

                    p_output.append(strings[338]).append(idx + 1);
                    p_output.append(strings[142]).append(strings[201]);
                    p_output.append(strings[292]).append(strings[87]);
                    p_output.append(SafeHTMLString.escapeText(buttonElement)).append(strings[133]).append(SafeHTMLString.escapeText(buttonElement));
                    p_output.append(strings[336]).append(buttonName).append(strings[0]);
                    p_output.append(SafeHTMLString.escapeText(buttonElement)).append(strings[373]);

                    if (!repeat) {
                        break;
                    }
                }
            }
        }

        p_output.append(strings[394]).append(columns + 1).append(strings[402]);
        p_output.append(strings[474]).append(columns + 1).append(strings[316]);
        p_output.append(columns + 1).append(strings[395]);
        p_output.append(strings[162]);
        
        p_output.append(strings[338]).append(columns + 1).append(strings[142]);
        p_output.append(strings[87]).append(SafeHTMLString.escapeText(addLabel));
        p_output.append(strings[133]).append(SafeHTMLString.escapeText(strings[334]));
        p_output.append(strings[428]).append(SafeHTMLString.escapeText(addTooltip));
        p_output.append(strings[389]).append(strings[64]);
        p_output.append(strings[162]);
        p_output.append(strings[350]);
    }

    void renderHiddenFields(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[6]).append(strings[206]);
        p_output.append(strings[61]).append(strings[212]);
        p_output.append(strings[279]);

        int columns = p_control.getColumnCount();
        boolean repeat = true;
        for (int idx = 0; repeat && idx < columns; idx++) {
            if (p_control.getFieldType(idx) == MRAFieldType.CHECKBOX) {
                p_output.append(strings[426] + idx + strings[274]);
                p_output.append(strings[466]).append(strings[224]);
                p_output.append(strings[359] + checkedValue + strings[384]);
                p_output.append(strings[277]).append(strings[195] + uncheckedValue + strings[384]);
                p_output.append(strings[162]);
            } else if (p_control.getFieldType(idx) == MRAFieldType.SELECT) {
                p_output.append(strings[487] + idx + strings[274]);
                p_output.append(strings[466]).append(strings[25]);
                p_output.append(strings[203]).append(strings[277]);
                p_output.append(strings[452]).append(strings[162]);
            } else {
                p_output.append(strings[232] + idx + strings[251]);
                if (p_control.getFieldType(idx) == MRAFieldType.INTEGER) {
                    p_output.append(strings[283]);
                    p_output.append(strings[321]).append(strings[162]);
                }
            }

            p_output.append(strings[322] + (idx + 1) + strings[406]);
            p_output.append(strings[474] + (idx + 1) + strings[316]);
            p_output.append(idx + 1).append(strings[248]);
            p_output.append(strings[162]);

            p_output.append(strings[92]).append(strings[474] + (idx + 1) + strings[26]);
        }

        p_output.append(strings[322] + (columns + 1) + strings[406]);
        p_output.append(strings[474] + (columns + 1) + strings[316]);
        p_output.append(columns + 1).append(strings[248]);
        p_output.append(strings[162]);

        p_output.append(strings[338] + (columns + 1) + strings[142]);
        p_output.append(strings[87]).append(SafeHTMLString.escapeText(label));
        p_output.append(strings[133]).append(SafeHTMLString.escapeText(strings[306]));
        p_output.append(strings[150]).append(SafeHTMLString.escapeText(labelTooltip));
        p_output.append(strings[457]);
        
        p_output.append(strings[392]).append(strings[162]);
        p_output.append(strings[350]);
    }

    void renderHandlerScript(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        boolean repeat = true;
        while (repeat) {
            p_output.append(strings[6]).append(strings[323]).append(strings[351]);
            p_output.append(strings[140]).append(strings[358]);
            p_output.append(strings[204]).append(strings[187]);
            p_output.append(strings[411]).append(handlerName);
            p_output.append(strings[361]).append(strings[91]);
            p_output.append(strings[162]).append(strings[162]);

            p_output.append(strings[356]).append(strings[272]);
            p_output.append(handlerArg).append(strings[274]);
            p_output.append(strings[273]).append(strings[162]);
            p_output.append(strings[143]).append('(');
            p_output.append(strings[326]).append(strings[101]);
            p_output.append(getForm().getTopForm().getElementName()).append(strings[286]);

            Control buttonHandler = p_control.getEventHandler(strings[386]);
            p_output.append(strings[286]).append(buttonHandler.getElementName()).append(strings[286]).append(strings[35]).append(strings[286]);
            p_output.append(strings[456]).append(strings[40]).append(strings[86]);
            p_output.append(strings[193]).append(strings[162]);
            p_output.append(strings[350]);

            repeat = false;
        }
    }

    // Appends the JavaScript check of every button constraint
    static void appendConstraintChecks(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[6]).append(strings[202]).append(strings[467]);
        p_output.append(strings[209]).append(strings[451]);
        p_output.append(strings[162]);

        for (int colIdx = 0, cols = p_control.getColumnCount(); colIdx < cols; colIdx++) {
            List buttons = p_control.getButtonsForField(colIdx);
            if (!buttons.isEmpty()) {
                for (int count = 0, n = buttons.size(); count < n; count++) {
                    ButtonDefinition myBtn = (ButtonDefinition) buttons.get(count);
                    ButtonConstraint constraint = myBtn.getConstraint();
                    if (constraint != null) {
                        String constraintStr = constraint.getJavaScriptCheck(strings[259], false, p_control);
                        p_output.append(strings[46]).append(constraintStr);
                        p_output.append(strings[2]).append(strings[42]);
                        p_output.append(colIdx).append('_').append(count);
                        p_output.append(strings[69]);
                    }
                }
            }
        }

        p_output.append(strings[162]).append(strings[350]);
    }

    // Appends the JavaScript of the field constraints and of the field set values
    static void appendFieldScripts(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[6]).append(strings[315]).append(strings[117]).append(strings[153]);
        p_output.append(strings[32]).append(strings[162]);

        for (int colIdx = 0, cols = p_control.getColumnCount(); colIdx < cols; colIdx++) {
            FieldConstraint constraint = p_control.getField(colIdx).getConstraint();
            if (constraint != null) {
                String constraintStr = constraint.getJavaScriptCheck(strings[377], false, p_control);
                p_output.append(strings[160]).append(constraintStr);
                p_output.append(strings[2]).append(strings[70]);
                p_output.append(colIdx).append(strings[441]);
            }
        }

        p_output.append(strings[162]);

        p_output.append(strings[57]).append(strings[117]).append(strings[153]);
        p_output.append(strings[32]).append(strings[162]);
        p_output.append(strings[111]);

        for (int colIdx = 0, cols = p_control.getColumnCount(); colIdx < cols; colIdx++) {
            FieldSetValue setter = p_control.getField(colIdx).getSetValue();
            if (setter != null) {
                String setValueStr = setter.getJavaScriptCheck(strings[377], false, p_control);
                p_output.append(strings[156]).append(setValueStr);
                p_output.append(strings[2]).append(strings[30]);
                p_output.append(strings[264]).append(colIdx);
                p_output.append(strings[133]).append(setter.getValue());
                p_output.append(strings[274]).append(strings[461]);
                p_output.append(strings[162]);
            }
        }

        p_output.append(strings[161]).append(strings[392]);
        p_output.append(strings[162]).append(strings[162]);
        p_output.append(strings[350]);
    }

    // Appends the JavaScript check of every required field
    static void appendRequiredChecks(StringBuilder p_output, final MultiRepeatingAttribute p_control) {
        p_output.append(strings[6]).append(strings[465]);
        p_output.append(strings[81]).append(strings[212]);
        p_output.append(strings[28]);
        
        for (int idx = 0, columns = p_control.getColumnCount(); idx < columns; idx++) {
            FieldRequired required = p_control.getField(idx).getRequiredCheck();
            if (required != null) {
                String constraintStr = required.getJavaScriptCheck(strings[139], true, p_control);
                p_output.append(strings[36]).append(strings[129]);
                p_output.append(idx + 1).append(strings[142]);
                p_output.append(strings[352]).append(strings[192]);
                p_output.append(strings[376]).append(strings[354]);
                p_output.append(strings[312]).append(strings[162]);
                p_output.append(strings[162]).append(strings[294]);
                p_output.append(strings[88]).append(constraintStr);
                p_output.append(strings[2]).append(strings[398]);
                p_output.append(strings[262]).append(strings[427]);
                p_output.append(strings[364]).append(strings[182]);
                p_output.append(strings[162]).append(strings[162]);
            }
        }

        p_output.append(strings[162]).append(strings[44]);
        p_output.append(strings[162]);
        p_output.append(strings[350]);
    }

    // Writes the table start tag with the attributes of the control
    static void renderTableStart(JspWriter p_out, final MultiRepeatingAttribute p_attribute) throws IOException {
        StringBuilder buffer = new StringBuilder(120);
        buffer.append(strings[440]);

        buffer.append(strings[145]).append(p_attribute.getSeparator()).append('\'');
        if (p_attribute.getHiddenInputName() != null) {
            buffer.append(strings[368]).append(p_attribute.getHiddenInputName()).append('\'');
        } else {
            buffer.append(strings[60]);
        }

        if (p_attribute.getErrorMessage() != null) {
            buffer.append(strings[424]).append(p_attribute.getErrorMessage()).append('\'');
        }

        if (p_attribute.getTooltipText() != null) {
            buffer.append(strings[148]).append(p_attribute.getTooltipText()).append('\'');
        }

        if (p_attribute.getDefaultRowValue() != null) {
            buffer.append(strings[268]).append(p_attribute.getDefaultRowValue()).append('\'');
        }

        if (p_attribute.getCssClass() != null) {
            buffer.append(strings[65]).append(p_attribute.getCssClass()).append('\'');
        } else {
            buffer.append(strings[400]).append(themeCssClass).append('\'');
        }

        if (p_attribute.getCssStyle() != null) {
            buffer.append(strings[228]).append(p_attribute.getCssStyle()).append('\'');
        }

        buffer.append('>');
        p_out.print(buffer.toString());
    }

    // Writes the table end tag
    private static void writeTableClose(JspWriter p_out) throws IOException {
        p_out.print(strings[317]);
    }

    // Writes the column headers for each field
    static void renderColumnHeaders(JspWriter p_out, final MultiRepeatingAttribute p_attribute) throws IOException {
        StringBuilder buffer = new StringBuilder(120);

        buffer.append(strings[104]);
        if (p_attribute.isEnabled()) {
            buffer.append(strings[38]);
        }

        for (int idx = 0, fields = p_attribute.getColumnCount(); idx < fields; idx++) {
            if (p_attribute.getFieldType(idx) == MRAFieldType.HIDDEN) {
                buffer.append(strings[189]);
            } else {
                buffer.append(strings[360]);
            }

            String fieldLabel = p_attribute.getFieldLabel(idx);
            if (fieldLabel != null) {
                buffer.append(fieldLabel);
            } else {
                buffer.append(strings[124]);
            }

            buffer.append(strings[442]);
        }

        if (p_attribute.isEnabled()) {
            buffer.append(strings[16]);
        }

        buffer.append(strings[365]);
        p_out.print(buffer.toString());
    }

    // Returns the original id of the row, or the row index when there are no original ids
    private static String getOriginalId(MultiRepeatingAttribute p_attribute, int row) {
        if (p_attribute.getOrigIdList().isEmpty()) {
            return String.valueOf(row);
        }
        return (String) p_attribute.getOrigIdList().get(row);
    }

    void renderRows(JspWriter p_out, final MultiRepeatingAttribute p_attribute) throws IOException {
        StringBuilder b = new StringBuilder(120);

        for (int rowIdx = 0, rows = p_attribute.getRowCount(); rowIdx < rows; rowIdx++) {
            b.append(strings[304] + rowIdx + "'");
            appendRowStyle(rowIdx, b, p_attribute);
            b.append('>');
            
            if (p_attribute.isEnabled()) {
                b.append(strings[48] + rowIdx + strings[166]);
                String removalValue = getOriginalId(p_attribute, rowIdx);
                b.append(strings[423] + rowIdx + strings[348] + removalValue + strings[453]).append(strings[471]);
            }

            for (int colIdx = 0, columns = p_attribute.getColumnCount(); colIdx < columns; colIdx++) {
                MRAFieldType columnType = p_attribute.getFieldType(colIdx);
                if (columnType == MRAFieldType.HIDDEN) {
                    b.append(strings[302]);
                } else {
                    b.append(strings[369]);
                }

                String  display = p_attribute.getDisplayedValueFromField(rowIdx, colIdx);

                // Rows in edit mode get input controls, the others show the plain value
                if (p_attribute.isRowInEditMode(rowIdx)) {
                    String onChange = "";
                    String onClick  = "";
                    String onChangeStr = p_attribute.getCustomChangeMethod(colIdx);
                    if (onChangeStr != null) {
                        onChange = strings[397] + onChangeStr + strings[463] + rowIdx + strings[472];
                        onClick  = strings[50]  + onChangeStr + strings[475] + rowIdx + strings[478];
                    } else if (p_attribute.isFieldUsedInConstraint(colIdx)) {
                        onChange = strings[147] + rowIdx + strings[478];
                        onClick  = strings[39]  + rowIdx + strings[478];
                    }

                    switch (FieldTypeSwitchMap.ColumnTypeSwitchMap[columnType.ordinal()]) {
                        case 1:
                            b.append(strings[252]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[121]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[122]).append(formatText(display)).append('\'');
                            b.append(onClick);
                            b.append('>');
                        break;

                        case 2:
                            b.append(strings[288]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[331]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[122]).append(formatText(display)).append('\'');
                            b.append(onClick);
                            b.append('>');
                        break;

                        case 3:
                            b.append(strings[341]).append(p_attribute.getDefaultWidth());
                            b.append(strings[375]).append(p_attribute.getInitialCapacity());
                            b.append(strings[71]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[331]).append(rowIdx).append('_').append(colIdx).append('\'').append(onClick);
                            b.append('>').append(formatText(display));
                            b.append(strings[107]);
                        break;

                        case 4:
                            b.append(strings[220]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[331]).append(rowIdx).append('_').append(colIdx).append('\'').append(onChange).append('>');

                            List vaValuesForField       = p_attribute.getVAValuesForField(colIdx);
                            List vaActualValuesForField = p_attribute.getVAActualValuesForField(colIdx);

                            for (int vaIdx = 0, numValues = vaValuesForField.size(); vaIdx < numValues; vaIdx++) {
                                b.append(strings[374]).append((String) vaActualValuesForField.get(vaIdx)).append('\'');
                                if (((String) vaValuesForField.get(vaIdx)).equals(display)) {
                                    b.append(strings[208]);
                                }

                                b.append('>').append((String) vaValuesForField.get(vaIdx)).append(strings[405]);
                            }

                            b.append(strings[249]);
                        break;

                        case 5:
                            if (display.equalsIgnoreCase(MultiRepeatingAttribute.VALUE_BOOLEAN_TRUE)) {
                                b.append(strings[68]).append(rowIdx).append('_');
                                b.append(colIdx).append(strings[331]).append(rowIdx).append('_');
                                b.append(colIdx).append(strings[415]).append(onChange).append('>');
                            } else {
                                b.append(strings[114]).append(rowIdx).append('_');
                                b.append(colIdx).append(strings[331]).append(rowIdx).append('_');
                                b.append(colIdx).append('\'').append(onChange).append('>');
                            }
                        break;

                        case 6:
                            b.append(strings[12]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[331]).append(rowIdx).append('_').append(colIdx);
                            b.append(strings[122]).append(formatText(display)).append('\'').append(onClick);
                            b.append('>');
                        break;

                        case 7:
                            String buttonName   = strings[146] + rowIdx + ":" + colIdx;
                            String buttonLabel  = p_attribute.getField(colIdx).getLabel();
                            ButtonRenderer.renderButton(b, p_attribute, buttonLabel, buttonLabel, buttonName, buttonLabel, strings[255], strings[82], pageContext);
                        break;

                        default:
                        break;
                    }

                    // Buttons defined for this field
                    List buttons = p_attribute.getButtonsForField(colIdx);
                    if (!buttons.isEmpty()) {
                        b.append(strings[407]);

                        for (int j = 0, n = buttons.size(); j < n; j++) {
                            ButtonDefinition myBtn = (ButtonDefinition) buttons.get(j);
                            String buttonName   = strings[409] + rowIdx + ":" + colIdx + ":" + j;
                            String buttonElement = "";
                            if (myBtn.getNlsId() != null) {
                                buttonElement = getForm().getString(myBtn.getNlsId());
                            }

                            ButtonRenderer.renderButton(b, p_attribute, buttonElement, buttonElement, buttonName, buttonElement,
                                                        strings[333], strings[479], pageContext);
                        }
                    }
                } else {
                    if (p_attribute.getFieldType(colIdx) == MRAFieldType.CHECKBOX) {
                        if (display.equalsIgnoreCase(MultiRepeatingAttribute.VALUE_BOOLEAN_TRUE)) {
                            display = checkedValue;
                        } else {
                            display = uncheckedValue;
                        }
                    }

                    if (display != null && display.trim().length() != 0) {
                        b.append(formatText(display));
                    } else {
                        b.append(strings[53]);
                    }
                }

                b.append(strings[90]);
            }

            if (p_attribute.isEnabled()) {
                b.append(strings[396]);
                if (p_attribute.isRowInEditMode(rowIdx)) {
                    ButtonRenderer.renderButton(b, p_attribute, addLabel, strings[367], strings[18] + rowIdx,
                                                addTooltip, strings[421], strings[479], pageContext);
                } else {
                    ButtonRenderer.renderButton(b, p_attribute, label, strings[306], strings[96] + rowIdx,
                                                labelTooltip, strings[169], strings[479], pageContext);
                }
                b.append(strings[90]);
            }

            b.append(strings[343]);
        }

        p_out.print(b.toString());
    }

    void renderNewRow(JspWriter p_out, final MultiRepeatingAttribute p_attribute) throws IOException {
        StringBuilder b = new StringBuilder(120);

        b.append(strings[211]);

        List rowValues = p_attribute.getNewRowValues();
        for (int colIdx = 0, columns = p_attribute.getColumnCount(); colIdx < columns; colIdx++) {
            // A custom change method takes precedence over the constraint check
            String onChange = "";
            String onClick  = "";
            String customFunction = p_attribute.getCustomChangeMethod(colIdx);
            if (customFunction != null) {
                onChange = strings[115] + customFunction + strings[183];
                onClick  = strings[221] + customFunction + strings[256];
            } else if (p_attribute.isFieldUsedInConstraint(colIdx)) {
                onChange = strings[480];
                onClick  = strings[4];
            }

            // Values that were already entered for the new row
            String newValue = "";
            if (rowValues.size() > colIdx) {
                newValue = (String) rowValues.get(colIdx);
            }

            MRAFieldType columnType = p_attribute.getFieldType(colIdx);
            if (columnType == MRAFieldType.HIDDEN) {
                b.append(strings[301]);
            } else {
                b.append(strings[396]);
            }

            switch (FieldTypeSwitchMap.ColumnTypeSwitchMap[columnType.ordinal()]) {
                case 1:
                    newValue = formatText(newValue);
                    b.append(strings[151]).append(colIdx).append(strings[484]).append(colIdx).append(strings[122]);
                    b.append(newValue).append("'").append(onClick).append(">");
                break;

                case 2:
                    b.append(strings[218]).append(colIdx).append(strings[89]).append(colIdx);
                    b.append(strings[122]).append(formatText(newValue)).append('\'').append(onClick).append('>');
                break;

                case 3:
                    b.append(strings[93]).append(p_attribute.getDefaultWidth()).append(strings[66]).append(p_attribute.getInitialCapacity());
                    b.append(strings[9]).append(colIdx).append(strings[89]);
                    b.append(colIdx).append('\'').append(onClick).append('>');
                    b.append(formatText(newValue)).append(strings[297]);
                break;

                case 4:
                    b.append(strings[260]).append(colIdx);
                    b.append(strings[89]).append(colIdx);
                    b.append("'").append(onChange).append(">");

                    List vaValuesForField       = p_attribute.getVAValuesForField(colIdx);
                    List vaActualValuesForField = p_attribute.getVAActualValuesForField(colIdx);

                    for (int vaIdx = 0, numValues = vaValuesForField.size(); vaIdx < numValues; vaIdx++) {
                        b.append(strings[119]).append((String) vaActualValuesForField.get(vaIdx)).append("'");
                        if (((String) vaValuesForField.get(vaIdx)).equals(newValue)) {
                            b.append(strings[110]);
                        }
                        b.append(">").append((String) vaValuesForField.get(vaIdx)).append(strings[17]);
                    }
                    b.append(strings[102]);
                break;

                case 5:
                    if (newValue.equalsIgnoreCase(MultiRepeatingAttribute.VALUE_BOOLEAN_TRUE)) {
                        b.append(strings[422]).append(colIdx).append(strings[89]).append(colIdx);
                        b.append(strings[59]).append(onChange).append(">");
                    } else {
                        b.append(strings[276]).append(colIdx).append(strings[89]).append(colIdx);
                        b.append("'").append(onChange).append(">");
                    }
                break;

                case 6:
                    newValue = formatText(newValue);
                    b.append(strings[382]).append(colIdx).append(strings[89]).append(colIdx);
                    b.append(strings[122]).append(newValue).append("'").append(onClick).append(">");
                break;

                case 7:
                    String buttonName = strings[324] + colIdx;
                    String buttonLabel    = p_attribute.getField(colIdx).getLabel();
                    ButtonRenderer.renderButton(b, p_attribute, buttonLabel, buttonLabel, buttonName, buttonLabel, strings[180], strings[479], pageContext);
                break;

                default:
                break;
            }

            // Buttons defined for this field
            List buttons = p_attribute.getButtonsForField(colIdx);
            if (!buttons.isEmpty()) {
                b.append(strings[55]);

                for (int j = 0, n = buttons.size(); j < n; j++) {
                    ButtonDefinition myBtn = (ButtonDefinition) buttons.get(j);
                    String buttonName   = strings[241] + colIdx + ":" + j;
                    String buttonElement = "";
                    if (myBtn.getNlsId() != null) {
                        buttonElement = getForm().getString(myBtn.getNlsId());
                    }

                    ButtonRenderer.renderButton(b, p_attribute, buttonElement, buttonElement, buttonName, buttonElement,
                                                strings[333], strings[479], pageContext);
                }
            }

            b.append(strings[90]);
        }

        // Insert button at the end of the new row
        b.append(strings[118]);
        ButtonRenderer.renderButton(b, p_attribute, insertLabel, strings[383], strings[345],
                                    insertTooltip, strings[126], "", pageContext);
        b.append(strings[90]);

        b.append(strings[365]);
        p_out.print(b.toString());
    }

    void renderRowIndexes(JspWriter p_out, final MultiRepeatingAttribute p_attribute) throws IOException {
        StringBuilder b = new StringBuilder(120);

        for (int colIdx = 0, columns = p_attribute.getColumnCount(); colIdx < columns; colIdx++) {
            b.append(strings[310]).append(strings[41]).append(colIdx);
            b.append(strings[357]).append(strings[41]).append(colIdx);
            b.append(strings[122]).append(formatText(joinColumnValues(colIdx, p_attribute))).append(strings[222]);

            b.append(strings[418]).append(strings[41]).append(strings[146]);
            b.append(colIdx).append(strings[11]).append(strings[41]);
            b.append(strings[146]).append(colIdx).append(strings[291]);
        }

        // Row indexes joined by the field separator
        String tableIndexes = "";
        for (int idx = 0, rows = p_attribute.getRowCount(); idx < rows; idx++) {
            if (idx > 0) {
                tableIndexes += strings[127];
            }
            tableIndexes += idx;
        }

        b.append(strings[418]).append(strings[41]).append(strings[94]);
        b.append(strings[41]).append(strings[22]).append(tableIndexes);
        b.append(strings[222]);

        p_out.print(b.toString());
    }

    // Returns the given column values separated by the field separator.
    static String joinColumnValues(final int p_column, final MultiRepeatingAttribute p_attribute) {
        StringBuilder b = new StringBuilder();
        for (int idx = 0, rows = p_attribute.getRowCount(); idx < rows; idx++) {
            if (idx > 0) {
                b.append(strings[127]);
            }
            b.append(p_attribute.getDisplayedValueFromField(idx, p_column));
        }

        return b.toString();
    }

    // Even rows use the table's style and class, odd rows the data style and class
    void appendRowStyle(final int       p_row,
                        StringBuilder   p_output,
                        final MultiRepeatingAttribute p_attribute) {
        String wholeTableStyle = p_attribute.getCssStyle();
        String dataTableStyle  = p_attribute.getBannerText();
        String wholeTableClass = p_attribute.getCssClass();
        String dataTableClass  = p_attribute.getDataSourceName();

        if (dataTableStyle == null) {
            dataTableStyle = wholeTableStyle;
        }
        if (dataTableClass == null) {
            dataTableClass = wholeTableClass;
        }

        if (p_row % 2 == 0) {
            if (wholeTableStyle != null) {
                p_output.append(strings[284]);
                p_output.append(wholeTableStyle);
                p_output.append('\'');
            }

            if (wholeTableClass == null) {
                wholeTableClass = strings[237];
            }

            wholeTableClass = convertCssClass(wholeTableClass);
            p_output.append(strings[425]);
            p_output.append(wholeTableClass);

            return;
        }

        if (dataTableStyle != null) {
            p_output.append(strings[228]);
            p_output.append(dataTableStyle);
            p_output.append('\'');
        }

        if (dataTableClass == null) {
            dataTableClass = strings[199];
        }

        dataTableClass = convertCssClass(dataTableClass);
        p_output.append(strings[216]);
        p_output.append(dataTableClass);
    }

    // Single-character chunks are masked before decoding
    private static char[] toChars(String p_text) {
        char[] chars = p_text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    // XORs each character with the key and a mask that repeats every seven characters
    private static String decode(int p_key, char[] p_chars) {
        for (int idx = 0; idx < p_chars.length; idx++) {
            int mask;
            switch (idx % 7) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 65;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 48;
                    break;
            }
            p_chars[idx] = (char) (p_chars[idx] ^ (p_key ^ mask));
        }
        return new String(p_chars).intern();
    }

	/** The switch map the compiler made for the column type switches: TEXT 1, INTEGER 2, TEXTAREA 3, SELECT 4, CHECKBOX 5, HIDDEN 6, BUTTON 7. */
	private static final class FieldTypeSwitchMap {
		static final int[] ColumnTypeSwitchMap = new int[MRAFieldType.values().length];
		static {
			MRAFieldType[] order = { MRAFieldType.TEXT, MRAFieldType.INTEGER, MRAFieldType.TEXTAREA, MRAFieldType.SELECT, MRAFieldType.CHECKBOX, MRAFieldType.HIDDEN, MRAFieldType.BUTTON };
			for (int i = 0; i < order.length; i++)
				ColumnTypeSwitchMap[order[i].ordinal()] = i + 1;
		}
	}
}
