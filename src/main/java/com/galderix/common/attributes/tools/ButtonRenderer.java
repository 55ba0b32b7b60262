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
                    .append(strObf[77]).append('>').append(label).append(strObf[121]);
            if (exceptions == null) {buf.append(label);}
        } else {
            buf.append(label);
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
                folder = folder + "";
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
        String raw = "";
        int n = "".length();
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
                        raw = "";
                        n = "".length();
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
