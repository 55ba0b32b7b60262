package com.galderix.common.attributes.tools;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.documentum.web.common.AccessibilityService;
import com.documentum.web.common.BrandingService;
import com.documentum.web.common.FileChecker;
import com.documentum.web.util.SafeHTMLString;

import javax.servlet.jsp.PageContext;

/**
 * The class responsible for rendering button svgControls and their accompanying
 * javascript.
 */
public final class ButtonRenderer {

	private ButtonRenderer() {}

    /**
     * Render a button and its tag.
     */
    public static void renderButton(StringBuilder buf, IButtonAwareControl buttonSvgControl, String clientId, String
            name, String value, String label, String onClickScript, String onClickScriptParam, PageContext pageContext) {
        MyInsightBaseException[] exceptions = getExceptions();

        if (lacksButtonImages(buttonSvgControl, pageContext)) {
            buf.append(strObf[132]).append(name).append('\'');

            if (value != null) {
                buf.append(strObf[7]).append(value).append('\'');
            }

            String id = clientId;
            if (id == null) {
                id = label;
            }
            if (id != null) {
                buf.append(strObf[17]).append(SafeHTMLString.escapeAttribute(id)).append('"');
            }

            if (buttonSvgControl.getButtonCssClass() == null) {
                buf.append(strObf[151]).append(strObf[145]).append('"');
                if (exceptions == null) {
                    buf.append(strObf[65]).append(buttonSvgControl
                            .getButtonCssClass()).append('"');
                }
            } else {
                buf.append(strObf[65]).append(buttonSvgControl
                        .getButtonCssClass()).append('"');
            }

            if (buttonSvgControl.getButtonCssStyle() != null) {
                buf.append(strObf[78]).append(buttonSvgControl
                        .getButtonCssStyle()).append('"');
            }

            buf.append(strObf[41]).append(onClickScript).append('(').append(onClickScriptParam).append(strObf[143]);
        }

        if (hasButtonImages(buttonSvgControl, pageContext)) {
            appendImageButton(buf, buttonSvgControl, clientId, name, value, label, onClickScript, onClickScriptParam,
                    pageContext);

            if (exceptions == null) {buf.append(SafeHTMLString.escapeText(label));}
        } else {
            buf.append(SafeHTMLString.escapeText(label));
        }

        if (lacksButtonImages(buttonSvgControl, pageContext)) {
            buf.append(strObf[100]);
        }
        if (MyInsightBaseException.getMarker() != null) {setExceptions(new MyInsightBaseException[1]);}
    }

    private static boolean lacksButtonImages(IButtonAwareControl buttonSvgControl, PageContext pageContext) {
        return !hasButtonImages(buttonSvgControl, pageContext);
    }

    private static boolean hasButtonImages(IButtonAwareControl buttonSvgControl, PageContext pageContext) {
        return FileChecker.isExist(resolveImagePath(buttonSvgControl, strObf[108], pageContext), pageContext) &&
                FileChecker.isExist(resolveImagePath(buttonSvgControl, strObf[126], pageContext), pageContext) &&
                FileChecker.isExist(resolveImagePath(buttonSvgControl, strObf[127], pageContext), pageContext);
    }

    private static void appendImageButton(StringBuilder buf, IButtonAwareControl buttonSvgControl, String clientId,
            String name, String value, String label, String onClickScript, String onClickScriptParam, PageContext
                                                  pageContext) {
        MyInsightBaseException[] exceptions = getExceptions();
        buf.append(strObf[74]).append(strObf[61]).append(SafeHTMLString.escapeAttribute(clientId)).append('"').
                append(strObf[102]).append(buttonSvgControl.getButtonHeight());

        boolean isAccessible = AccessibilityService.isKeyboardNavigationEnabled();

        if (!isAccessible) {
            buf.append(strObf[0]).append(name).append('\'').append(strObf[21]).append(value).append('\'');
        }

        if (isAccessible) {
            buf.append(strObf[51]);
        }

        if (!isAccessible || exceptions == null) {
            buf.append(strObf[72]).append(onClickScript).append('(').append(onClickScriptParam)
                    .append(strObf[88]).append(strObf[9]).append(strObf[133]);
        }

        buf.append(strObf[114]).append(resolveImagePath(buttonSvgControl, strObf[8], pageContext))
                .append(strObf[4]).append(strObf[35]).append(resolveImagePath(buttonSvgControl, strObf[29], pageContext))
                .append(strObf[160]).append(strObf[16]).append(resolveImagePath(buttonSvgControl, strObf[49], pageContext))
                .append(strObf[119]).append(strObf[134]).append(strObf[25]).append(resolveImagePath(buttonSvgControl, strObf[75]
                , pageContext))
                .append(strObf[162]).append(strObf[89]).append(resolveImagePath(buttonSvgControl, strObf[107], pageContext))
                .append('\'');

        if (buttonSvgControl.getButtonWidth() != null) {
            buf.append(strObf[10]).append(buttonSvgControl.getButtonWidth());
        }
		
        StringBuilder style = new StringBuilder(64);
        if (buttonSvgControl.getButtonCssClass() != null) {
            style.append(strObf[30]).append(buttonSvgControl.getButtonCssClass());
            if (exceptions == null) {style.append(strObf[111]).append(strObf[56]);}
        } else {style.append(strObf[111]).append(strObf[56]);}

        if (buttonSvgControl.getButtonCssStyle() != null) {
            style.append(strObf[45]).append(buttonSvgControl.getButtonCssStyle()).append('\'');
        }

        buf.append(style.toString());
        if (!isAccessible) {
            buf.append(strObf[7]).append(value).append(strObf[96]);
        }

        buf.append('>');

        if (isAccessible) {
            buf.append(strObf[135]);

            buf.append(strObf[141]).append(name).append('\'').append(strObf[7]).append(value)
                    .append('\'').append(strObf[27]).append(onClickScript).append('(')
                    .append(onClickScriptParam).append(strObf[6]);

            String id = clientId;
            if (id == null) {
                id = label;
            }
            if (id != null) {
                buf.append(strObf[17]).append(SafeHTMLString.escapeAttribute(id)).append('"');
            }
			
            buf.append(strObf[148]).append(style.toString()).append(strObf[7]).append(value)
                    .append(strObf[77]).append('>').append(SafeHTMLString.escapeText(label)).append(strObf[121]);
            if (exceptions == null) {buf.append(SafeHTMLString.escapeText(label));}
        } else {
            buf.append(SafeHTMLString.escapeText(label));
        }
		
        buf.append(strObf[46]);
        String imageFile = resolveImagePath(buttonSvgControl, strObf[22], pageContext);
        buf.append(strObf[95]).append(imageFile).append(strObf[140]).
                append(strObf[129]).append(resolveImagePath(buttonSvgControl, strObf[67], pageContext)).
                append(strObf[50]).append(strObf[152]).append(resolveImagePath(buttonSvgControl, strObf[59], pageContext))
                .append(strObf[62]).
                append(strObf[11]).append(resolveImagePath(buttonSvgControl, strObf[115], pageContext)).append(strObf[42]);
    }

    private static String resolveImagePath(IButtonAwareControl buttonSvgControl, String imageFileName,
            PageContext pageContext) {
        String path =
                null; //default value if buttonSvgControl doesn't define an image folder.

        String folder = buttonSvgControl.getImageFolder();
        if (folder != null) {
            if (folder.charAt(folder.length() - 1) != '/') {
                folder = folder + "/";
            }
            path = BrandingService.getThemeResolver().getResourcePath(folder + imageFileName, pageContext, false);
        }

        return path;
    }

    /**
     * Render a script to handle the button's events.
     */
    public static void renderButtonHandlingScripts(StringBuilder buf, IButtonAwareControl buttonSvgControl,
            PageContext pageContext) {
        MyInsightBaseException[] exceptions = getExceptions();

        buf.append(strObf[31]).append(strObf[37]);

        imageHandlers:
        {
            if (!hasButtonImages(buttonSvgControl, pageContext)) {
                buf.append(strObf[80]).append(strObf[158]);
                if (exceptions != null) {
                    break imageHandlers;
                }
                MyInsightBaseException.setMarker("");
            }

            buf.append(strObf[54]).append(strObf[156]).append(strObf[97])
                    .append(strObf[99]).append(strObf[124]).append(strObf[68]).append(strObf[19]);
		
            if (buttonSvgControl.getButtonCssClass() != null) {
                buf.append(strObf[136]).append(buttonSvgControl.getButtonCssClass()).append(strObf[144]);
                if (exceptions == null) {buf.append(strObf[150]).append(strObf[112]).append(strObf[144]);}
            } else {
                buf.append(strObf[150]).append(strObf[112]).append(strObf[144]);
            }

            buf.append('}');
        }
        buf.append('}');

        if (!lacksButtonImages(buttonSvgControl, pageContext)) {
            buf.append(strObf[13]).append(strObf[70]).append(strObf[71])
                    .append(strObf[130]).append
                    (strObf[138])
                    .append(strObf[5]).append(strObf[82]).append(strObf[73]).append(strObf[122])
                    .append(strObf[57]).append
                    ('}');
        }

        buf.append(strObf[23]);
        if (lacksButtonImages(buttonSvgControl, pageContext)) {
            buf.append(strObf[90]).append(strObf[154]).append(strObf[87]).append(strObf[64]).append(strObf[3])
                    .append(strObf[55]);

            if (buttonSvgControl.getButtonCssClass() != null) {
                buf.append(strObf[150]).append(buttonSvgControl
                        .getButtonCssClass()).append(strObf[144]);
                if (exceptions == null) {buf.append(strObf[150]).append(strObf[98]).append(strObf[144]);}
            } else {
                buf.append(strObf[150]).append(strObf[98]).append(strObf[144]);
            }

            if (buttonSvgControl.getButtonCssStyle() != null) {
                buf.append(strObf[39]).append(buttonSvgControl.getButtonCssStyle()).append(strObf[144]);
            }

            buf.append(strObf[14]).append(strObf[109]).append(strObf[79]);

            if (exceptions != null) {
                buf.append('}').append(strObf[92]);
                return;
            }
        }

        buf.append(strObf[38]).append(strObf[66]).append(strObf[47])
                .append(strObf[20]).append(strObf[34]);
        buf.append(strObf[149]).append(buttonSvgControl.getButtonHeight()).append(strObf[144]);

        boolean isAccessibilityEnabled = AccessibilityService.isKeyboardNavigationEnabled();
        if (!isAccessibilityEnabled) {
            buf.append(strObf[125])
                    .append(strObf[103]);
        }

        if (!isAccessibilityEnabled) {
            buf.append(strObf[142]).append(strObf[63]);
        }

        buf.append(strObf[52]);

        if (!isAccessibilityEnabled) {buf.append(strObf[43]);}

        buf.append(strObf[104])

                .append(strObf[93]).append(resolveImagePath(buttonSvgControl, strObf[163], pageContext))
                .append(strObf[48]);
        buf.append(strObf[146]);

        buf.append(strObf[159]).append(resolveImagePath(buttonSvgControl, strObf[40], pageContext))
                .append(strObf[116]).append(strObf[147]);

        buf.append(strObf[84]).append(strObf[83]).append(resolveImagePath(buttonSvgControl, strObf[33], pageContext))
                .append(strObf[123]);
        buf.append(strObf[157]).append(strObf[137]);

        buf.append(strObf[91]).append(strObf[2]).append(resolveImagePath(buttonSvgControl, strObf[75], pageContext))
                .append(strObf[155]).append(strObf[32]);

        buf.append(strObf[12]).append(strObf[2]).append(resolveImagePath(buttonSvgControl, strObf[107], pageContext))
                .append(strObf[155]);

        if (buttonSvgControl.getButtonWidth() != null) {
            buf.append(strObf[24]).append(buttonSvgControl.getButtonWidth()).append(strObf[144]);
        }

        if (buttonSvgControl.getButtonCssClass() != null) {
            buf.append(strObf[53])
                    .append(buttonSvgControl.getButtonCssClass())
                    .append(strObf[144]);
            if (exceptions == null) {buf.append(strObf[28]).append(strObf[112]).append(strObf[144]);}
        } else {
            buf.append(strObf[28]).append(strObf[112]).append(strObf[144]);
        }

        if (buttonSvgControl.getButtonCssStyle() != null) {
            buf.append(strObf[101]).append(buttonSvgControl.getButtonCssStyle()).append(strObf[144]);
        }

        if (!isAccessibilityEnabled) {buf.append(strObf[36]);}

        if (isAccessibilityEnabled) {
            buf.append(strObf[105]).append(strObf[120])
                    .append(strObf[85])
                    .append(strObf[86]).append(strObf[81]);
            buf.append(strObf[131]);
            if (buttonSvgControl
                    .getButtonCssClass() !=
                    null) {
                buf.append(strObf[128]).append(buttonSvgControl
                        .getButtonCssClass()).append(strObf[144]);
                if (exceptions == null) {buf.append(strObf[44]).append(strObf[112]).append(strObf[144]);}
            } else {
                buf.append(strObf[44]).append(strObf[112]).append(strObf[144]);
            }

            if (buttonSvgControl.getButtonCssStyle() != null) {
                buf.append(strObf[76]).append(buttonSvgControl.getButtonCssStyle()).append(strObf[144]);
            }

            buf.append(strObf[1]).append(strObf[153]).append(strObf[106]);

            if (exceptions == null) {buf.append(strObf[153]).append(strObf[60]);}
        } else {
            buf.append(strObf[153]).append(strObf[60]);
        }
        buf.append(strObf[139]).append(strObf[2])
                .append(resolveImagePath(buttonSvgControl, strObf[22], pageContext)).append(strObf[155])
                .append(strObf[161]);
        buf.append(strObf[26]);
        if (!isAccessibilityEnabled) {
            buf.append(strObf[117]);
        }
        buf.append(strObf[94]).append(strObf[83])
                .append(resolveImagePath(buttonSvgControl, strObf[118], pageContext)).append(strObf[123]);

        buf.append(strObf[15]).append(strObf[2])
                .append(resolveImagePath(buttonSvgControl, strObf[69], pageContext)).append(strObf[155])
                .append(strObf[18]);

        buf.append(strObf[113]).append(strObf[83])
                .append(resolveImagePath(buttonSvgControl, strObf[58], pageContext)).append(strObf[123]);

        buf.append(strObf[110]);

        buf.append('}').append(strObf[92]);
    }

    public static void setExceptions(MyInsightBaseException[] exceptions) {
        ButtonRenderer.exceptions = exceptions;
    }

    public static MyInsightBaseException[] getExceptions() {
        return exceptions;
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();

        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x35);
        }

        return chars;
    }

    private static String decodeString(int xorValue, char[] chars) {
        char[] array = chars;
        for (int i = 0, length = array.length; i < length; i++) {
            char ch = array[i];
            int xorMask;
            switch (i % 7) {
                case 0:
                    xorMask = 0x7C;
                    break;
                case 1:
                    xorMask = 0x39;
                    break;
                case 2:
                    xorMask = 0x50;
                    break;
                case 3:
                    xorMask = 0x38;
                    break;
                case 4:
                    xorMask = 0x3E;
                    break;
                case 5:
                    xorMask = 0x16;
                    break;
                default:
                    xorMask = 0x35;
                    break;
            }

            array[i] = (char) (ch ^ xorValue ^ xorMask);
        }

        return new String(array).intern();
    }

    private static MyInsightBaseException[] exceptions;

    private static final String[] strObf;

    // Decodes the packed string table: two encoded blocks, each a sequence of length-prefixed chunks.
    static {
        String[] decoded = new String[164];
        int count = 0;
        MyInsightBaseException[] initial = new MyInsightBaseException
                [1];
        String raw = "\u0015\u001ex\u001c\u0012b[3\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u000b\u0013\u0018\u00191\u0019G+),Y;\u0015F\u0011{\u001d\u0012;\\\u0008P\u007f\u0010\u001b,\u0019\u000ez\u0010X\u0002x\"\u0012+5X\u0011~\u0014_=P\u0015W\u0019C\u0011kQ\u001a-\u001dw\u0005m\u0005\u00181?Y\u0011j\u0002Wb\\\u0012W\"{\u0002\u0012\\\u0002\u000ez\u0010\u001cKk\u0014\u0003*\u000e[P\u007f\u0010\u001b,\u0019\u000eR\u0008\u0015\u0006x\u001d\u0002:A\u0012\u0014W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(0\nP\u00027\u0016\u001e9\u000e\u0015\u0002|\u0005\u0002-\u0012\u0015\u0016x\u001d\u0004:G\u0002\u0019P\n\u0009\u0019t\u0016W,\u000eVM>\u001cW^j\u0005\u000e3\u0019\u001b\u0013l\u0003\u00040\u000e\u0015M9V\u00070\u0015[\u0004|\u0003Pdv\u0008\u0015\u0015u\u0002\u0012\u007f\u0007?\u001eW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\X\u0002x3\u0002+\u0008Z\u001eZ\u001d\u0016,\u000f\u000ezAV\u0015u\u001d\u0004\u0004Lh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LWx\u0009G\u001c1VWt\\\\\u001d~Q\\\u007f[\u001cW\"{\u0001>\u000e\u0015\u001c|\u0017\u0003\u007fA\u0015W\u0002\u0015W\u0005\u0015\u0019}LUL\\\u00169Y\u001e2\u001b\u0015Q$Q\u001b:\u001aAY9\n}<\u0019Y\u001cj*E\u0002RF\u0004`\u001d\u0012q\u001eT\u0013r\u0016\u00050\u0009[\u0014P\u001c\u00168\u0019\u0015M9V\u0002-\u0010\u001dW9ZW-\u0015R\u0018mQ\\\u007f[\u001cW\"{\nU/W^j\u0005\u000e3\u0019\u001b\u0013l\u0003\u00040\u000e\u0015M9\u001e\u0001:\u000e\u0015O9V\u00070\u0015[\u0004|\u0003P\u007fF\u0015W}\u0014\u0011>\u0009Y\u0004>J}\u0008G\u0015m\u0004\u00051G?\u0008\u0015\u0004p\u0005\u001b:A\u0012\u0018W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(;\u0015F\u0011{\u001d\u0012;RR\u0019\u007f\u0002Hz\u0011W^j\u0005\u000e3\u0019\u001b\u0007p\u0015\u00037\\\u0008P>\u0002\u0015W\u0002Hz\n\u0015\u001fw\u0012\u001b6\u001f^M;\u000fW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\\u0012\u0016W\u0005m\u0005\u00181#X\u0019}\u0015\u001b:#Z\u0006|\u0003Y8\u0015S\u0009\u001cR9\u0012\u001b>\u000fFM \u0009\u0003z\u0003\u001e/\u0008\u0015\u0004`\u0001\u0012b^A\u0015a\u0005X5\u001dC\u0011j\u0012\u00056\u000cAR'{\u001aX\u0002x3\u0002+\u0008Z\u001eQ\u001e\u0001:\u000e\u001d\u00125Q\u0011>\u0010F\u00150J}\u001aW\u0005m\u0005\u00181#X\u0019}\u0015\u001b:#Q\u0019j\u0010\u00153\u0019Q^~\u0018\u0011\u0002Hz\u0002\u0015W\u0011W^m\u0010\u0015\u0016\u0012Q\u0015aQJ\u007fQ\u0004K\u0013#S\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f?0\nP\u00021\u0013[\u007f\u0013C\u0015kXW$v'S\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f>2\u001dR\u0015jY\u0015s\\Y\\9\u001c[\u007f\u000b\u001cPb{\u0012X\u0002x3\u0002+\u0008Z\u001eJ\u0005\u000e3\u0019\u0015M9V\u0018W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(;\u0015F\u0011{\u001d\u0012;RR\u0019\u007f\n\u0015\u001fw\u0012\u001b6\u001f^M;\u001c\u0012Px\u001d\u0003b[\u0012_'MX+\u0018\u000bL6\u0005\u0005a@\u001a\u0004x\u0013\u001b:B3V\u0015u\u001d\u0004\u0004Mh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LWx\u0009G\u001c1VWt\\XP2QPv[\u000ez,\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u0019w\u001f\u0012-'\u0005-7\u0012\u001b>\u000fF>x\u001c\u0012\u007fA\u0015W\u0008\u0015\u0003m\u0008\u001b:A\u0012*\u0009_m\u0015Ic\u0008QPz\u001d\u0016,\u000f\u0008Wt\u0003\u0016=\u0009A\u0004v\u001f\u00056\u001b]\u0004>OKp\u0008QN%^\u0003-B\u0018\\\u00169Y\u0014:\u0010Y\u00037\u001d\u00121\u001bA\u00189MWlU\u0015\u000b\u0013\u0003\u0012K\u0013\u0015W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0013C\u0015k_\u00106\u001a\n\u0012Px\u001d\u0003b[\u0012_'\u001b\u0015\u0002v\u001d\u0012b[W\u0005m\u0005\u00181[\u0015\u0004x\u0013\u001e1\u0018P\u0008$VGx3V\u0015u\u001d\u0004\u0004Lh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LWx\u0009G\u001c1VWt\\YP2QPv[\u000ez\u000fW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\\u0012>C\u0011kQ\u001a-\u001dw\u0005m\u0005\u00181?Y\u0011j\u0002LU\u0015SP1\u0013Y<\u0010T\u0003j?\u00162\u0019\u0015Q$QP2\u000eT\u0012l\u0005\u00030\u0012Q\u0019j\u0010\u00153\u0019QW0Q\u000cU\u0019C\u0011kQ\u001a-\u001dw\u0005m\u0005\u00181/A\u0009u\u0014Wb\\\u0012W\"{\u000eX\u0002x\u0018\u001a>\u001bP\u0012l\u0005\u00030\u0012\u0002\u000ez\u0010W\u0005m\u0005\u00181#G\u0019~\u0019\u0003q\u001b\\\u0016\u0019W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0018\\\u0003x\u0013\u001b:\u0018\u001b\u0017p\u0017$W^k\u0014\u001a0\nP1m\u0005\u00056\u001e@\u0004|YP>\u000e\\\u00114\u0015\u001e,\u001dW\u001c|\u0015PvG?\u0005\u0015\u0019}LU\n\u0012Px\u001d\u0003b[\u0012_'\u0004\u0018A\"{\u0002Hz\u0008\u0015\u0013u\u0010\u0004,A\u0017*C\u0011kQ\u0014:\u0010Y\u00039LW=RR\u0015m4\u001b:\u0011P\u001em\u00025&(T\u0017W\u0010\u001a:T\u0012\u0004}V^dv\u001aW\u0005m\u0005\u00181#X\u0019}\u0015\u001b:#Q\u0019j\u0010\u00153\u0019Q^~\u0018\u0011\u0002Hz\u0014W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(0\nP\u00027\u0016\u001e9*C\u0011kQ\u001e2\u001bFP$Q\u0015q\u001bP\u0004\\\u001d\u00122\u0019[\u0004j3\u000e\u000b\u001dR>x\u001c\u0012w[\\\u001d~V^dv(S\u001fkQ_)\u001dGPsQJ\u007fL\u000ePsQK\u007f\u0015X\u0017j_\u001b:\u0012R\u0004qJW5W\u001eY9\n}\n\u0015\u001fw\u0012\u001b6\u001f^M;\u0011W^j\u0005\u000e3\u0019\u001b\u0013l\u0003\u00040\u000e\u0015M91\u0009\u0004x\u0013\u001b:\\V\u0015u\u001d\u0004/\u001dV\u0019w\u0016JxL\u0012Pz\u0014\u001b3\u000cT\u0014}\u0018\u00198A\u0012@>Q\u00150\u000eQ\u0015kLPo[\u000fW\u0005m\u0005\u00181#Y\u0015\u007f\u0005Y8\u0015S0\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u0019w\u001f\u0012-'\u0005-7\u0002\u0003&\u0010P^z\u0002\u0004\u000b\u0019M\u00049LWx\u0001'\u0008\u0015\u0003m\u0008\u001b:A\u0017rW^v\u001f\u001a0\u0009F\u0015v\u0007\u0012-\\\u0008P\u007f\u0004\u0019<\u0008\\\u001fwY^\u007f\u0007\u0015\u001dk\u00105*\u0008A\u001fw9\u0018)\u0019GX{]W+\u000e@\u00150JW\"G?\u00127\u001e\u00192\u0013@\u0003|\u001e\u0002+\\\u0008P\u007f\u0004\u0019<\u0008\\\u001fwY^\u007f\u0007\u0015\u001dk\u00105*\u0008A\u001fw9\u0018)\u0019GX{]W9\u001dY\u0003|XL\u007f\u0001\u000ez\u001d\\\u00169Y\u0015q\u0008T\u0017W\u0010\u001a:\\\u0008M9V5\n(a?WV^\u007f\u0007?\u0005HzdJ}\u0002Hz\u0005\u0012\u0005k\u001d_!V\u0015u\u001d\u0004\u0004Mh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LW\u001cW^v\u001f\u001c:\u0005Q\u001fn\u001fWb\\S\u0005w\u0012\u00036\u0013[X|XW$v7\\\u00169Y\u0012q\u0017P\u0009Z\u001e\u0013:\\\u0008M9@D\u007f\u0000IP|_\u001c:\u0005v\u001f}\u0014WbA\u0015C+XW$vW^v\u001f\u00143\u0015V\u001b1XLU\u0008G\u0015m\u0004\u00051G?\u0002\u001cK\u0002\u0015W\u001cS\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f>1\u0015AX{XW$v\u001dS\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f%:\u000fP\u00041\u0013^\u007f\u0007?\n\u0009_j\u0012\u00056\u000cAN\u0013*C\u0011kQ\u0007-\u0019Y\u001fx\u0015Wb\\[\u0015nQ>2\u001dR\u00151XLU\u000cG\u0015u\u001e\u0016;RF\u0002zQJ\u007f[US\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u000c\u0019A9t\u0010\u0010:TW\\9\u0018\u001a8U\u0015\u000b\u0013\u0007\u0016-\\V\u0015u\u001d\u0004\u007fA\u0015\u00127\u0016\u0012+9Y\u0015t\u0014\u0019+\u000fw\u0009M\u0010\u0010\u0011\u001dX\u00151V\u0003;[\u001cK\u0013\u0007\u0016-\\G\u0019~\u0019\u0003\u007fA\u0015'\u0009\u0004kQ\u0004+\u0005Y\u0015$V\u00136\u000fE\u001cx\u0008M1\u0013[\u0015>OK+\u0018\u000bLp\u001c\u0010\u007f\u000fG\u0013$V\u0001'*C\u0011kQ\u0014:\u0010Y\u00039LW=RR\u0015m4\u001b:\u0011P\u001em\u00025&(T\u0017W\u0010\u001a:T\u0012\u0004}V^dv\u0009X\u0002x\u0013\u0002+\u0008Z\u001e)S\u001fkQ_)\u001dGPpQJ\u007fL\u000ePpQK\u007f\u001fP\u001cu\u0002Y3\u0019[\u0017m\u0019L\u007f\u0015\u001e[0Q\u000cU\u0009\u0009_{\u0004\u0003+\u0013[N\u0013W^j\u0005\u000e3\u0019\u001b\u0013j\u0002#:\u0004AP$QP\u0008\u0015\u0018|\u0018\u00107\u0008\u0008)\\\u00169Y\u0012q\u0017P\u0009Z\u001e\u0013:\\\u0008M9@Dv\\Nz{_\u00181\u001fY\u0019z\u001a_vG?\r\u0013\u000cLU,\\\u00169Y\u0000v\\Nzz\u0014\u001b3\u000fnAD_\u0004+\u0005Y\u00157\u0006\u001e;\u0008]P$Q\u0000\u007fW\u0015Wi\u0009PdvHz\"W^j\u0014\u0003\u001e\u0008A\u0002p\u0013\u0002+\u0019\u001dWk\u001e\u001b:[\u0019P>\u0013\u0002+\u0008Z\u001e>XLU\u0002Hz\u0011W\u0005m\u0005\u00181#X\u0019}\u0015\u001b:RR\u0019\u007f\u000fW\u0005m\u0005\u00181#Y\u0015\u007f\u0005Y8\u0015SE\\\u00169Y\u001a-\u001dw\u0005m\u0005\u00181/A\u0009u\u0014Y3\u0019[\u0017m\u0019Wa\\\u0005Y9\n}=RF\u0004`\u001d\u0012q\u001fF\u0003M\u0014\u000f+\\\u0008Pt\u0003\u0016\u001d\u0009A\u0004v\u001f$+\u0005Y\u0015\"{\nU\u0002Hz\u0009\u001cR9\u0012\u001b>\u000fFM\u000eX\u0002x\u0018\u001a>\u001bP\u0012l\u0005\u00030\u0012\rC\u0011kQ\u00190\u000eX\u0011uQJ\u007f%\u0015\u001fw\u001c\u0018*\u000fP\u001fo\u0014\u0005b^X\u0002x3\u0002+\u0008Z\u001eP\u001c\u00168\u0019FXm\u0019\u001e,P\u0015W\u0015W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0013C\u0015k_\u00106\u001a\u0004\u001cW\"{8S\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f10\u001f@\u00031\u0013^\u007f\u0007?\u001dk\u00105*\u0008A\u001fw9\u0018)\u0019GX{]W+\u000e@\u00150J}\"v\u0019W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0018\\\u0003x\u0013\u001b:\u0018\u001b\u0017p\u0017\u0004\u0012Y\"S\u0010W^m\u0010\u0015\u0016\u0012Q\u0015aQJ\u007fL\u000ez\u0009\u0009_{\u0004\u0003+\u0013[N\u0009\u0012\u0014|\u0017\u0016*\u0010AW\u0004\u001cW\"{i\\\u00169Y\u0014:\u0010Y\u0003B\u0018*q\u001fY\u0011j\u00029>\u0011PP$LWx\u0011G\u0011{\u0004\u0003+\u0013[\u001cx\u0013\u00123[\u001cPz\u0014\u001b3\u000fn\u0019D_\u0004+\u0005Y\u00157\u0005\u0012'\u0008q\u0015z\u001e\u0005>\u0008\\\u001fwQJ\u007f\u0013C\u0015kQH\u007f[@\u001e}\u0014\u00053\u0015[\u0015>QM\u007f[[\u001fw\u0014Pdv\u001dW^v\u001f\u001c:\u0005E\u0002|\u0002\u0004\u007fA\u0015\u0016l\u001f\u0014+\u0015Z\u001e1\u0014^\u007f\u0007?\u0011W\u0005m\u0005\u00181#X\u0019}\u0015\u001b:RR\u0019\u007f\u0010W\u0005m\u0005\u00181#G\u0019~\u0019\u0003q\u001b\\\u0016,\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u0019w\u001f\u0012-'\u0005-7\u0012\u001b>\u000fF>x\u001c\u0012\u007fA\u0015W\n\u0009\u0019t\u0016W,\u000eVM>\u0018\\\u001d~\u0002,5!\u001b\u0003m\u0008\u001b:RZ\u0000x\u0012\u001e+\u0005\u0015M9.C\u0011kQ\u001e1\u0012P\u00029LW=RR\u0015m4\u001b:\u0011P\u001em\u00025&(T\u0017W\u0010\u001a:T\u0012\u0012l\u0005\u00030\u0012\u0012Y\"{\u001c\u0009\u0012l\u0005\u00030\u0012\u0015\u0004`\u0001\u0012b[W\u0005m\u0005\u00181[\u0015\u001ex\u001c\u0012b[\u0001\"\"\u0015\u001fw\u001c\u0018*\u000fP\u001fl\u0005J}\u0011G\u0011[\u0004\u0003+\u0013[9t\u0010\u0010:\u000f\u001d\u0004q\u0018\u0004s>\u0009\u0004kOK+\u0018\u0015\u0013u\u0010\u0004,A\u0012\u001dk\u0010\u0015*\u0008A\u001fw\u001d\u00129\u0008\u0012N%^\u0003;B\u0009\u0004}Q\u00143\u001dF\u0003$V\u001a-\u001dW\u0005m\u0005\u00181\u0010T\u0012|\u001dPa\u0012X\u0002x3\u0002+\u0008Z\u001eZ\u001d\u0016,\u000f\u0015M9V:W^v\u001f\u001a0\u0009F\u0015v\u0004\u0003\u007fA\u0015\u001el\u001d\u001bdvW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\\u0012\u001dk\u0010\u0015*\u0008A\u001fw\u0015\u001e,\u001dW\u001c|\u0015PdvHz\u0014Z\u0006|\u0003W`\\\u0012@7IP\u007fF\u0015W(_Gx!Hz\u007f\u0004\u0019<\u0008\\\u001fwQ\u001a-\u001dw\u0005m\u0005\u00181,G\u0015j\u0002\u0012;TWY9\n}\n\u0012Px\u001d\u0003b[\u0012_'\u001c\u0009\u0012l\u0005\u00030\u0012\u0015\u0004`\u0001\u0012b[W\u0005m\u0005\u00181[\u0015\u001ex\u001c\u0012b[";
        int n = "\u0015\u001ex\u001c\u0012b[3\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u000b\u0013\u0018\u00191\u0019G+),Y;\u0015F\u0011{\u001d\u0012;\\\u0008P\u007f\u0010\u001b,\u0019\u000ez\u0010X\u0002x\"\u0012+5X\u0011~\u0014_=P\u0015W\u0019C\u0011kQ\u001a-\u001dw\u0005m\u0005\u00181?Y\u0011j\u0002Wb\\\u0012W\"{\u0002\u0012\\\u0002\u000ez\u0010\u001cKk\u0014\u0003*\u000e[P\u007f\u0010\u001b,\u0019\u000eR\u0008\u0015\u0006x\u001d\u0002:A\u0012\u0014W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(0\nP\u00027\u0016\u001e9\u000e\u0015\u0002|\u0005\u0002-\u0012\u0015\u0016x\u001d\u0004:G\u0002\u0019P\n\u0009\u0019t\u0016W,\u000eVM>\u001cW^j\u0005\u000e3\u0019\u001b\u0013l\u0003\u00040\u000e\u0015M9V\u00070\u0015[\u0004|\u0003Pdv\u0008\u0015\u0015u\u0002\u0012\u007f\u0007?\u001eW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\X\u0002x3\u0002+\u0008Z\u001eZ\u001d\u0016,\u000f\u000ezAV\u0015u\u001d\u0004\u0004Lh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LWx\u0009G\u001c1VWt\\\\\u001d~Q\\\u007f[\u001cW\"{\u0001>\u000e\u0015\u001c|\u0017\u0003\u007fA\u0015W\u0002\u0015W\u0005\u0015\u0019}LUL\\\u00169Y\u001e2\u001b\u0015Q$Q\u001b:\u001aAY9\n}<\u0019Y\u001cj*E\u0002RF\u0004`\u001d\u0012q\u001eT\u0013r\u0016\u00050\u0009[\u0014P\u001c\u00168\u0019\u0015M9V\u0002-\u0010\u001dW9ZW-\u0015R\u0018mQ\\\u007f[\u001cW\"{\nU/W^j\u0005\u000e3\u0019\u001b\u0013l\u0003\u00040\u000e\u0015M9\u001e\u0001:\u000e\u0015O9V\u00070\u0015[\u0004|\u0003P\u007fF\u0015W}\u0014\u0011>\u0009Y\u0004>J}\u0008G\u0015m\u0004\u00051G?\u0008\u0015\u0004p\u0005\u001b:A\u0012\u0018W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(;\u0015F\u0011{\u001d\u0012;RR\u0019\u007f\u0002Hz\u0011W^j\u0005\u000e3\u0019\u001b\u0007p\u0015\u00037\\\u0008P>\u0002\u0015W\u0002Hz\n\u0015\u001fw\u0012\u001b6\u001f^M;\u000fW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\\u0012\u0016W\u0005m\u0005\u00181#X\u0019}\u0015\u001b:#Z\u0006|\u0003Y8\u0015S\u0009\u001cR9\u0012\u001b>\u000fFM \u0009\u0003z\u0003\u001e/\u0008\u0015\u0004`\u0001\u0012b^A\u0015a\u0005X5\u001dC\u0011j\u0012\u00056\u000cAR'{\u001aX\u0002x3\u0002+\u0008Z\u001eQ\u001e\u0001:\u000e\u001d\u00125Q\u0011>\u0010F\u00150J}\u001aW\u0005m\u0005\u00181#X\u0019}\u0015\u001b:#Q\u0019j\u0010\u00153\u0019Q^~\u0018\u0011\u0002Hz\u0002\u0015W\u0011W^m\u0010\u0015\u0016\u0012Q\u0015aQJ\u007fQ\u0004K\u0013#S\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f?0\nP\u00021\u0013[\u007f\u0013C\u0015kXW$v'S\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f>2\u001dR\u0015jY\u0015s\\Y\\9\u001c[\u007f\u000b\u001cPb{\u0012X\u0002x3\u0002+\u0008Z\u001eJ\u0005\u000e3\u0019\u0015M9V\u0018W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(;\u0015F\u0011{\u001d\u0012;RR\u0019\u007f\n\u0015\u001fw\u0012\u001b6\u001f^M;\u001c\u0012Px\u001d\u0003b[\u0012_'MX+\u0018\u000bL6\u0005\u0005a@\u001a\u0004x\u0013\u001b:B3V\u0015u\u001d\u0004\u0004Mh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LWx\u0009G\u001c1VWt\\XP2QPv[\u000ez,\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u0019w\u001f\u0012-'\u0005-7\u0012\u001b>\u000fF>x\u001c\u0012\u007fA\u0015W\u0008\u0015\u0003m\u0008\u001b:A\u0012*\u0009_m\u0015Ic\u0008QPz\u001d\u0016,\u000f\u0008Wt\u0003\u0016=\u0009A\u0004v\u001f\u00056\u001b]\u0004>OKp\u0008QN%^\u0003-B\u0018\\\u00169Y\u0014:\u0010Y\u00037\u001d\u00121\u001bA\u00189MWlU\u0015\u000b\u0013\u0003\u0012K\u0013\u0015W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0013C\u0015k_\u00106\u001a\n\u0012Px\u001d\u0003b[\u0012_'\u001b\u0015\u0002v\u001d\u0012b[W\u0005m\u0005\u00181[\u0015\u0004x\u0013\u001e1\u0018P\u0008$VGx3V\u0015u\u001d\u0004\u0004Lh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LWx\u0009G\u001c1VWt\\YP2QPv[\u000ez\u000fW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\\u0012>C\u0011kQ\u001a-\u001dw\u0005m\u0005\u00181?Y\u0011j\u0002LU\u0015SP1\u0013Y<\u0010T\u0003j?\u00162\u0019\u0015Q$QP2\u000eT\u0012l\u0005\u00030\u0012Q\u0019j\u0010\u00153\u0019QW0Q\u000cU\u0019C\u0011kQ\u001a-\u001dw\u0005m\u0005\u00181/A\u0009u\u0014Wb\\\u0012W\"{\u000eX\u0002x\u0018\u001a>\u001bP\u0012l\u0005\u00030\u0012\u0002\u000ez\u0010W\u0005m\u0005\u00181#G\u0019~\u0019\u0003q\u001b\\\u0016\u0019W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0018\\\u0003x\u0013\u001b:\u0018\u001b\u0017p\u0017$W^k\u0014\u001a0\nP1m\u0005\u00056\u001e@\u0004|YP>\u000e\\\u00114\u0015\u001e,\u001dW\u001c|\u0015PvG?\u0005\u0015\u0019}LU\n\u0012Px\u001d\u0003b[\u0012_'\u0004\u0018A\"{\u0002Hz\u0008\u0015\u0013u\u0010\u0004,A\u0017*C\u0011kQ\u0014:\u0010Y\u00039LW=RR\u0015m4\u001b:\u0011P\u001em\u00025&(T\u0017W\u0010\u001a:T\u0012\u0004}V^dv\u001aW\u0005m\u0005\u00181#X\u0019}\u0015\u001b:#Q\u0019j\u0010\u00153\u0019Q^~\u0018\u0011\u0002Hz\u0014W\u0005m\u0005\u00181#Y\u0015\u007f\u0005(0\nP\u00027\u0016\u001e9*C\u0011kQ\u001e2\u001bFP$Q\u0015q\u001bP\u0004\\\u001d\u00122\u0019[\u0004j3\u000e\u000b\u001dR>x\u001c\u0012w[\\\u001d~V^dv(S\u001fkQ_)\u001dGPsQJ\u007fL\u000ePsQK\u007f\u0015X\u0017j_\u001b:\u0012R\u0004qJW5W\u001eY9\n}\n\u0015\u001fw\u0012\u001b6\u001f^M;\u0011W^j\u0005\u000e3\u0019\u001b\u0013l\u0003\u00040\u000e\u0015M91\u0009\u0004x\u0013\u001b:\\V\u0015u\u001d\u0004/\u001dV\u0019w\u0016JxL\u0012Pz\u0014\u001b3\u000cT\u0014}\u0018\u00198A\u0012@>Q\u00150\u000eQ\u0015kLPo[\u000fW\u0005m\u0005\u00181#Y\u0015\u007f\u0005Y8\u0015S0\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u0019w\u001f\u0012-'\u0005-7\u0002\u0003&\u0010P^z\u0002\u0004\u000b\u0019M\u00049LWx\u0001'\u0008\u0015\u0003m\u0008\u001b:A\u0017rW^v\u001f\u001a0\u0009F\u0015v\u0007\u0012-\\\u0008P\u007f\u0004\u0019<\u0008\\\u001fwY^\u007f\u0007\u0015\u001dk\u00105*\u0008A\u001fw9\u0018)\u0019GX{]W+\u000e@\u00150JW\"G?\u00127\u001e\u00192\u0013@\u0003|\u001e\u0002+\\\u0008P\u007f\u0004\u0019<\u0008\\\u001fwY^\u007f\u0007\u0015\u001dk\u00105*\u0008A\u001fw9\u0018)\u0019GX{]W9\u001dY\u0003|XL\u007f\u0001\u000ez\u001d\\\u00169Y\u0015q\u0008T\u0017W\u0010\u001a:\\\u0008M9V5\n(a?WV^\u007f\u0007?\u0005HzdJ}\u0002Hz\u0005\u0012\u0005k\u001d_!V\u0015u\u001d\u0004\u0004Mh^j\u0005\u000e3\u0019\u001b\u0012x\u0012\u001c8\u000eZ\u0005w\u0015>2\u001dR\u00159LW\u001cW^v\u001f\u001c:\u0005Q\u001fn\u001fWb\\S\u0005w\u0012\u00036\u0013[X|XW$v7\\\u00169Y\u0012q\u0017P\u0009Z\u001e\u0013:\\\u0008M9@D\u007f\u0000IP|_\u001c:\u0005v\u001f}\u0014WbA\u0015C+XW$vW^v\u001f\u00143\u0015V\u001b1XLU\u0008G\u0015m\u0004\u00051G?\u0002\u001cK\u0002\u0015W\u001cS\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f>1\u0015AX{XW$v\u001dS\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f%:\u000fP\u00041\u0013^\u007f\u0007?\n\u0009_j\u0012\u00056\u000cAN\u0013*C\u0011kQ\u0007-\u0019Y\u001fx\u0015Wb\\[\u0015nQ>2\u001dR\u00151XLU\u000cG\u0015u\u001e\u0016;RF\u0002zQJ\u007f[US\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u000c\u0019A9t\u0010\u0010:TW\\9\u0018\u001a8U\u0015\u000b\u0013\u0007\u0016-\\V\u0015u\u001d\u0004\u007fA\u0015\u00127\u0016\u0012+9Y\u0015t\u0014\u0019+\u000fw\u0009M\u0010\u0010\u0011\u001dX\u00151V\u0003;[\u001cK\u0013\u0007\u0016-\\G\u0019~\u0019\u0003\u007fA\u0015'\u0009\u0004kQ\u0004+\u0005Y\u0015$V\u00136\u000fE\u001cx\u0008M1\u0013[\u0015>OK+\u0018\u000bLp\u001c\u0010\u007f\u000fG\u0013$V\u0001'*C\u0011kQ\u0014:\u0010Y\u00039LW=RR\u0015m4\u001b:\u0011P\u001em\u00025&(T\u0017W\u0010\u001a:T\u0012\u0004}V^dv\u0009X\u0002x\u0013\u0002+\u0008Z\u001e)S\u001fkQ_)\u001dGPpQJ\u007fL\u000ePpQK\u007f\u001fP\u001cu\u0002Y3\u0019[\u0017m\u0019L\u007f\u0015\u001e[0Q\u000cU\u0009\u0009_{\u0004\u0003+\u0013[N\u0013W^j\u0005\u000e3\u0019\u001b\u0013j\u0002#:\u0004AP$QP\u0008\u0015\u0018|\u0018\u00107\u0008\u0008)\\\u00169Y\u0012q\u0017P\u0009Z\u001e\u0013:\\\u0008M9@Dv\\Nz{_\u00181\u001fY\u0019z\u001a_vG?\r\u0013\u000cLU,\\\u00169Y\u0000v\\Nzz\u0014\u001b3\u000fnAD_\u0004+\u0005Y\u00157\u0006\u001e;\u0008]P$Q\u0000\u007fW\u0015Wi\u0009PdvHz\"W^j\u0014\u0003\u001e\u0008A\u0002p\u0013\u0002+\u0019\u001dWk\u001e\u001b:[\u0019P>\u0013\u0002+\u0008Z\u001e>XLU\u0002Hz\u0011W\u0005m\u0005\u00181#X\u0019}\u0015\u001b:RR\u0019\u007f\u000fW\u0005m\u0005\u00181#Y\u0015\u007f\u0005Y8\u0015SE\\\u00169Y\u001a-\u001dw\u0005m\u0005\u00181/A\u0009u\u0014Y3\u0019[\u0017m\u0019Wa\\\u0005Y9\n}=RF\u0004`\u001d\u0012q\u001fF\u0003M\u0014\u000f+\\\u0008Pt\u0003\u0016\u001d\u0009A\u0004v\u001f$+\u0005Y\u0015\"{\nU\u0002Hz\u0009\u001cR9\u0012\u001b>\u000fFM\u000eX\u0002x\u0018\u001a>\u001bP\u0012l\u0005\u00030\u0012\rC\u0011kQ\u00190\u000eX\u0011uQJ\u007f%\u0015\u001fw\u001c\u0018*\u000fP\u001fo\u0014\u0005b^X\u0002x3\u0002+\u0008Z\u001eP\u001c\u00168\u0019FXm\u0019\u001e,P\u0015W\u0015W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0013C\u0015k_\u00106\u001a\u0004\u001cW\"{8S\u0005w\u0012\u00036\u0013[Pt\u0003\u0016\u001d\u0009A\u0004v\u001f10\u001f@\u00031\u0013^\u007f\u0007?\u001dk\u00105*\u0008A\u001fw9\u0018)\u0019GX{]W+\u000e@\u00150J}\"v\u0019W\u0005m\u0005\u00181#G\u0019~\u0019\u0003\u0000\u0018\\\u0003x\u0013\u001b:\u0018\u001b\u0017p\u0017\u0004\u0012Y\"S\u0010W^m\u0010\u0015\u0016\u0012Q\u0015aQJ\u007fL\u000ez\u0009\u0009_{\u0004\u0003+\u0013[N\u0009\u0012\u0014|\u0017\u0016*\u0010AW\u0004\u001cW\"{i\\\u00169Y\u0014:\u0010Y\u0003B\u0018*q\u001fY\u0011j\u00029>\u0011PP$LWx\u0011G\u0011{\u0004\u0003+\u0013[\u001cx\u0013\u00123[\u001cPz\u0014\u001b3\u000fn\u0019D_\u0004+\u0005Y\u00157\u0005\u0012'\u0008q\u0015z\u001e\u0005>\u0008\\\u001fwQJ\u007f\u0013C\u0015kQH\u007f[@\u001e}\u0014\u00053\u0015[\u0015>QM\u007f[[\u001fw\u0014Pdv\u001dW^v\u001f\u001c:\u0005E\u0002|\u0002\u0004\u007fA\u0015\u0016l\u001f\u0014+\u0015Z\u001e1\u0014^\u007f\u0007?\u0011W\u0005m\u0005\u00181#X\u0019}\u0015\u001b:RR\u0019\u007f\u0010W\u0005m\u0005\u00181#G\u0019~\u0019\u0003q\u001b\\\u0016,\\\u00169Y\u001e1\u0012P\u00027\u001d\u00121\u001bA\u00189OWoU\u0015\u0019w\u001f\u0012-'\u0005-7\u0012\u001b>\u000fF>x\u001c\u0012\u007fA\u0015W\n\u0009\u0019t\u0016W,\u000eVM>\u0018\\\u001d~\u0002,5!\u001b\u0003m\u0008\u001b:RZ\u0000x\u0012\u001e+\u0005\u0015M9.C\u0011kQ\u001e1\u0012P\u00029LW=RR\u0015m4\u001b:\u0011P\u001em\u00025&(T\u0017W\u0010\u001a:T\u0012\u0012l\u0005\u00030\u0012\u0012Y\"{\u001c\u0009\u0012l\u0005\u00030\u0012\u0015\u0004`\u0001\u0012b[W\u0005m\u0005\u00181[\u0015\u001ex\u001c\u0012b[\u0001\"\"\u0015\u001fw\u001c\u0018*\u000fP\u001fl\u0005J}\u0011G\u0011[\u0004\u0003+\u0013[9t\u0010\u0010:\u000f\u001d\u0004q\u0018\u0004s>\u0009\u0004kOK+\u0018\u0015\u0013u\u0010\u0004,A\u0012\u001dk\u0010\u0015*\u0008A\u001fw\u001d\u00129\u0008\u0012N%^\u0003;B\u0009\u0004}Q\u00143\u001dF\u0003$V\u001a-\u001dW\u0005m\u0005\u00181\u0010T\u0012|\u001dPa\u0012X\u0002x3\u0002+\u0008Z\u001eZ\u001d\u0016,\u000f\u0015M9V:W^v\u001f\u001a0\u0009F\u0015v\u0004\u0003\u007fA\u0015\u001el\u001d\u001bdvW^z\u001d\u0016,\u000f{\u0011t\u0014Wb\\\u0012\u001dk\u0010\u0015*\u0008A\u001fw\u0015\u001e,\u001dW\u001c|\u0015PdvHz\u0014Z\u0006|\u0003W`\\\u0012@7IP\u007fF\u0015W(_Gx!Hz\u007f\u0004\u0019<\u0008\\\u001fwQ\u001a-\u001dw\u0005m\u0005\u00181,G\u0015j\u0002\u0012;TWY9\n}\n\u0012Px\u001d\u0003b[\u0012_'\u001c\u0009\u0012l\u0005\u00030\u0012\u0015\u0004`\u0001\u0012b[W\u0005m\u0005\u00181[\u0015\u001ex\u001c\u0012b[".length();
        setExceptions(initial);
        char chunkLength = '\u0007';
        int pos = -1;

        outer:
        while (true) {
            int key = 73;
            pos++;
            String subStr = raw.substring(pos, pos + chunkLength);
            int pass = -1;

            while (true) {
                String decodedString = decodeString(key, toXorChars(subStr));
                switch (pass) {
                    case 0:
                        decoded[count++] = decodedString;
                        if ((pos += chunkLength) < n) {
                            chunkLength = raw.charAt(pos);
                            break;
                        }
                        strObf = decoded;
                        break outer;
                    default:
                        decoded[count++] = decodedString;
                        if ((pos += chunkLength) < n) {
                            chunkLength = raw.charAt(pos);
                            continue outer;
                        }
                        raw = "!(\u001bfc`d'c\u0017'<\u0009\u0011j=\u001dbu\\x-&\u0009fmZox$Q\u0003d=e\u0009.t\u000eet]~,h\u0002>\u000c\u0012!(\u0000ibEc mO:!G\u007f/jT\r\u0010cb\u000es`\u0004x&u\u001b~mL7a.\u0012!(\u001csxEomn\nnfA~c;O \u0012.t\u000eEt]~,h,k`Zyc;O \u0008ce\u0003frZ7a\n\u007fo\u0002`!Zx ;H\u001f!(\u001dblF|&G\u001bss@h6r\n/&Mc0g\rkdM-j=e\u001d*`O/c\u0007~\"a!flL*b;O C|^\u0017I! (\u0009qI\u0004d/T\r\u001c*`O/c\u0007~\"a!flL*~;O UhH\u000fCH.!R\u0000\u0016!(\u0000ilF\u007f0c\u0000qd[*~&\u0001rmE1I6!(\u001csxEomr\n\u007fumo i\u001dfu@e-&R'n_o1&P'&\\d'c\u001dkhGod&U'&Ge-cH<\u000bo%s\u0001du@e-&\u0002u`k\u007f7r\u0000iE@y\"d\u0003b)K#c}eq`[* c\u0003kr\u00097cdA`d]O/c\u0002bo]y\u0001\u007f;ffgk.cG uM-j=eddEf0]_Z/Z~:j\n)cHi(a\u001dhtGn\nk\u000e`d\u00097c!\u001aum\u0001\u0002d*\n!(\rkt[\"j=e\u0002d*\u0016!s\u001bsnGU.o\u000bcmLU,p\nu/Nc%";
                        n = "!(\u001bfc`d'c\u0017'<\u0009\u0011j=\u001dbu\\x-&\u0009fmZox$Q\u0003d=e\u0009.t\u000eet]~,h\u0002>\u000c\u0012!(\u0000ibEc mO:!G\u007f/jT\r\u0010cb\u000es`\u0004x&u\u001b~mL7a.\u0012!(\u001csxEomn\nnfA~c;O \u0012.t\u000eEt]~,h,k`Zyc;O \u0008ce\u0003frZ7a\n\u007fo\u0002`!Zx ;H\u001f!(\u001dblF|&G\u001bss@h6r\n/&Mc0g\rkdM-j=e\u001d*`O/c\u0007~\"a!flL*b;O C|^\u0017I! (\u0009qI\u0004d/T\r\u001c*`O/c\u0007~\"a!flL*~;O UhH\u000fCH.!R\u0000\u0016!(\u0000ilF\u007f0c\u0000qd[*~&\u0001rmE1I6!(\u001csxEomr\n\u007fumo i\u001dfu@e-&R'n_o1&P'&\\d'c\u001dkhGod&U'&Ge-cH<\u000bo%s\u0001du@e-&\u0002u`k\u007f7r\u0000iE@y\"d\u0003b)K#c}eq`[* c\u0003kr\u00097cdA`d]O/c\u0002bo]y\u0001\u007f;ffgk.cG uM-j=eddEf0]_Z/Z~:j\n)cHi(a\u001dhtGn\nk\u000e`d\u00097c!\u001aum\u0001\u0002d*\n!(\rkt[\"j=e\u0002d*\u0016!s\u001bsnGU.o\u000bcmLU,p\nu/Nc%".length();
                        chunkLength = '\r';
                        pos = -1;
                        break;
                }
                key = 63;
                pos++;
                subStr = raw.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

}
