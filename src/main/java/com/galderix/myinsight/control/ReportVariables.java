package com.galderix.myinsight.control;

import com.galderix.myinsight.common.lw.ReportVariable;
import com.galderix.myinsight.common.model.VariableType;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.Checkbox;
import com.documentum.web.form.control.DateInput;
import com.documentum.web.form.control.DateTime;
import com.documentum.web.form.control.Hidden;
import com.documentum.web.form.control.ListBox;
import com.documentum.web.form.control.Option;
import com.documentum.web.form.control.StringInputControl;
import com.documentum.web.form.control.Text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ReportVariables extends Control {

	private static final long serialVersionUID = 20151119L;
	
	private static final String[] decodedStrings;

	/*-- Variable name. --*/
	private String variableName = null;

	/*-- Display label. --*/
	private String displayLabel = null;

	/*-- Default value. --*/
	private String defaultValue = null;

	/*-- Format. --*/
	private String format = null;

	/*-- Filter text. --*/
	private String filterText = "";

	/*-- The variables. --*/
	private transient List<ReportVariable> variables = null;

	/*-- Currently read input values. --*/
	private transient List<String> values = null;

	/**
	 * Gets the currently set name.
	 *
	 * @return the currently set name.
	 */
	String getVariableName() {
		return variableName;
	}

	/**
	 * Sets the name.
	 *
	 * @param variableName
	 *            the name to set.
	 */
	void setVariableName(final String variableName) {
		this.variableName = variableName;
	}

	/**
	 * Gets the currently set label.
	 *
	 * @return the currently set label.
	 */
	String getDisplayLabel() {
		return displayLabel;
	}

	/**
	 * Sets the label.
	 *
	 * @param displayLabel
	 *            the label to set.
	 */
	void setDisplayLabel(final String displayLabel) {
		this.displayLabel = displayLabel;
	}

	/**
	 * Gets the currently set default value.
	 *
	 * @return the currently set default value.
	 */
	String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the default value.
	 *
	 * @param defaultValue
	 *            the default value to set.
	 */
	void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets the currently set format.
	 *
	 * @return the currently set format.
	 */
	String getFormat() {
		return format;
	}

	/**
	 * Sets the format.
	 *
	 * @param format
	 *            the format to set.
	 */
	void setFormat(final String format) {
		this.format = format;
	}

	/**
	 * Gets the currently set filter text.
	 *
	 * @return the currently set filter text.
	 */
	String getFilterText() {
		return filterText;
	}

	/**
	 * Sets the filter text.
	 *
	 * @param filterText
	 *            the filter text to set.
	 */
	void setFilterText(final String filterText) {
		this.filterText = filterText;
	}

	/**
	 * Takes over the provided list of variables.
	 *
	 * @param collection
	 *            the list of variables.
	 */
	public void setVariables(final Collection<ReportVariable> collection) {
		/*-- Copy the collection to a list. --*/
		this.variables = new ArrayList<ReportVariable>(collection);
	}

	/**
	 * Returns the list of variables.
	 *
	 * @return the list of variables.
	 */
	public List<ReportVariable> getVariables() {
		return new ArrayList<ReportVariable>(this.variables);
	}

	/**
	 * Returns the current value for the indicated variable.
	 *
	 * @param variable
	 *            the variable.
	 * @return the value.
	 */
	public String getValueFor(final ReportVariable variable) {
		return getValueFor(variables.indexOf(variable));
	}

	/**
	 * Returns the current value for the indicated variable index.
	 *
	 * @param index
	 *            the variable index.
	 * @return the value.
	 */
	public String getValueFor(final int index) {
		if (this.values == null) {
			// Nothing read yet: use the first possible value, else the default.
			final List<String> possibleValues = this.variables.get(index).getPossibleValues();
			if (!possibleValues.isEmpty())
				return possibleValues.get(0);

			return getVariables().get(index).getDefaultValue();
		}
		return this.values.get(index);
	}

	@Override
	protected void updateStateFromRequest() {
		super.updateStateFromRequest();
		String[] loopDecodedStrings = decodedStrings;
		final SimpleDateFormat pDF = new SimpleDateFormat(loopDecodedStrings[11], Locale.ENGLISH);
		final SimpleDateFormat dF = new SimpleDateFormat(loopDecodedStrings[9], Locale.ENGLISH);
		// Analyse next level controls.
		final List<Control> controls = this.getContainedControlsList();
		int[] loopDecodeKeys = PresentationSetInputFiles.getDecodeKeys();
		this.values = new ArrayList<String>();

		for (int i = 0, nl = this.variables.size(); i < nl; i++) {
			if (this.variables.get(i).isReadOnly()) {
				this.values.add(this.variables.get(i).getDefaultValue());
				if (loopDecodeKeys != null) {
					continue;
				}
			}
			final boolean isMultiValue = this.variables.get(i).isMultiValue();
			final VariableType varType = this.variables.get(i).getType();

			for (int j = 0; j < controls.size(); j++) {
				final Control control = controls.get(j);

				if (!isMultiValue && (control.getId() != null)) {
					if (control.getId().equals(loopDecodedStrings[1] + i)) {
						// The filter value is a date with time.
						if (control instanceof DateTime) {
							((StringInputControl) control).updateStateFromRequest();
							final Date theDate = ((DateTime) control).toDate();
							if (theDate == null) {
								this.values.add(null);
								if (loopDecodeKeys != null) {
									break;
								}
							}
							this.values.add(pDF.format(theDate));
							if (loopDecodeKeys != null) {
								break;
							}
						}
						// Filter date input, only date.
						if (control instanceof DateInput) {
							((StringInputControl) control).updateStateFromRequest();
							final Date theDate = ((DateInput) control).toDate();
							if (theDate == null) {
								this.values.add(null);
								if (loopDecodeKeys != null) {
									break;
								}
							}
							this.values.add(dF.format(theDate));
							if (loopDecodeKeys != null) {
								break;
							}
						}

						// The filter value is a checkbox.
						if (control instanceof Checkbox) {
							((Checkbox) control).updateStateFromRequest();
							this.values.add(Boolean.toString(((Checkbox) control).getValue()));
							if (loopDecodeKeys != null) {
								break;
							}
						}

						// Object variables keep their value in the tool tip.
						if (varType == VariableType.OBJECT) {
							String tmpToolTip = control.getToolTip();
							if (tmpToolTip == null) {
								tmpToolTip = "";
							}
							this.values.add(tmpToolTip);
							if (loopDecodeKeys != null) {
								break;
							}
						}
						((StringInputControl) control).updateStateFromRequest();
						this.values.add(((StringInputControl) control).getValue());
						if (loopDecodeKeys != null) {
							break;
						}
					}
				} else {
					if (isMultiValue && (control.getId() != null)) {
						if (control.getId().equals(loopDecodedStrings[0] + i + loopDecodedStrings[4])) {
							((StringInputControl) control).updateStateFromRequest();
							final String rawValue = ((StringInputControl) control).getValue();
							this.values.add(rawValue);
							ListBox selectBox = null;
							int k = 0;
		
							while ((k < controls.size()) && (selectBox == null)) {
								final Control tmpControl = controls.get(k);
		
								if ((tmpControl.getId() != null)
								&& (tmpControl.getId().equals(loopDecodedStrings[0] + i + loopDecodedStrings[8]))) {
									selectBox = (ListBox) tmpControl;
								}
								k++;
								if (loopDecodeKeys == null) {
									break;
								}
							}
							if (selectBox == null) {
								throw new WrapperRuntimeException(loopDecodedStrings[10] + i + loopDecodedStrings[8]);
							}
		
							if (varType == VariableType.OBJECT) {
								// The displayed labels are not the same as the values.
								// Get the originals and provide them back.
								final List<Option> tmpOptions = selectBox.getOptions();
								final Map<String, String> selectedOptions = new HashMap<String, String>(2, 2.0f);
								for (final Option option : tmpOptions) {
									if (rawValue.indexOf(option.getValue()) >= 0) {
										selectedOptions.put(option.getValue(), option.getLabel());
									}
									if (loopDecodeKeys == null) {
										break;
									}
								}
								selectBox.setMutable(true);
		
								// Setup the select box.
								selectBox.clearOptions();
								for (final Map.Entry<String, String> map : selectedOptions.entrySet()) {
									final Option newOption = new Option();
									newOption.setLabel(map.getValue());
									newOption.setValue(map.getKey());
									selectBox.addOption(newOption);
									if (loopDecodeKeys == null) {
										break;
									}
								}
								selectBox.setMutable(false);
								break;
							}
							// Allow changing the options.
							selectBox.setMutable(true);
		
							// Setup the select box.
							selectBox.clearOptions();
							if (rawValue.length() > 0) {
								final String[] values = rawValue.split(loopDecodedStrings[7]);
								for (final String value : values) {
									final Option newOption = new Option();
									newOption.setValue(value);
									newOption.setLabel(value);
									selectBox.addOption(newOption);
									if (loopDecodeKeys == null) {
										break;
									}
								}
							}
							selectBox.setMutable(false);
							if (loopDecodeKeys != null) {
								break;
							}
						}
					}
				}
				if (loopDecodeKeys == null) {
					break;
				}
			}
			if (loopDecodeKeys == null) {
				break;
			}
		}
	}

	// Add selected objects to this component.
	public void addSelectedObject(final String removeId, final Map<String, String> addObject) {
		int[] loopDecodeKeys = PresentationSetInputFiles.getDecodeKeys();
		// Loop through the controls.
		final List<Control> controls = this.getContainedControlsList();

		for (final Control tmpControl : controls) {
			if ((tmpControl.getId() != null) && tmpControl.getId().startsWith(removeId)) {
				if (tmpControl instanceof Text) {
					final Text textControl = (Text) tmpControl;
					if (!addObject.isEmpty()) {
						final Map.Entry<String, String> nextEntry = addObject.entrySet().iterator().next();
						textControl.setValue(nextEntry.getValue());
						textControl.setToolTip(nextEntry.getKey());
					}
				} else if ((tmpControl instanceof ListBox) && tmpControl.getId().equalsIgnoreCase(removeId + decodedStrings[2])) {
					// Get the hidden field.
					Hidden objectsInput = null;
					int k = 0;
					while ((k < controls.size()) && (objectsInput == null)) {
						final Control tmpHiddenControl = controls.get(k);
						if (tmpHiddenControl.getId() != null) {
							if (tmpHiddenControl.getId().equals(removeId + decodedStrings[6])) {
								objectsInput = (Hidden) tmpHiddenControl;
							}
						}
						k++;
						if (loopDecodeKeys == null) {
							break;
						}
					}
					if (objectsInput == null) {
						throw new WrapperRuntimeException(decodedStrings[5]);
					}

					final ListBox selectBox = (ListBox) tmpControl;
					// Allow changing the options.
					selectBox.setMutable(true);

					// Setup the select box.
					for (final Map.Entry<String, String> map : addObject.entrySet()) {
						final Option newOption = new Option();
						newOption.setLabel(map.getValue());
						newOption.setValue(map.getKey());
						selectBox.addOption(newOption);

						if (objectsInput.getValue().length() > 0) {
							objectsInput.setValue(objectsInput.getValue() + decodedStrings[3]);
						}
						objectsInput.setValue(objectsInput.getValue() + map.getKey());
						if (loopDecodeKeys == null) {
							break;
						}
					}
					selectBox.setMutable(false);
				}
			}
			if (loopDecodeKeys == null) {
				break;
			}
		}
	}

	/**
	 * Returns the given exception unchanged.
	 * @param wre
	 * @return the same exception
	 */
	private static WrapperRuntimeException rethrow(WrapperRuntimeException wre) {
		return wre;
	}

	private static char[] toXorChars(String data) {
		char[] carr = data.toCharArray();
		if (carr.length < 2) {
			carr[0] = (char)(carr[0] ^ 47);
		}

		return carr;
	}

	private static String decodeString(int key, char[] array) {
		char[] newCarr = array;
		int len = array.length;

		for(int i = 0; len > i; ++i) {
			int mask;
			switch(i % 7) {
			case 0:
				mask = 66;
				break;
			case 1:
				mask = 121;
				break;
			case 2:
				mask = 50;
				break;
			case 3:
				mask = 127;
				break;
			case 4:
				mask = 61;
				break;
			case 5:
				mask = 60;
				break;
			default:
				mask = 47;
			}

			newCarr[i] = (char)(newCarr[i] ^ (key ^ mask));
		}

		return (new String(newCarr)).intern();
	}

	/**
	 * Decodes the string table.
	 */
	static
	{
		String[] auxStrArr = new String[12];
		int auxIndex = 0;
		String auxStr1 = "\r.|)vA\u0009\u0016:b4~|a\u0005\u0004\u0005?7y.k\u0001c\u0005?/u%k*.405vzi\u0005504qnx\u0014{x2sz~@/x8?mh\u000c>s)zz-\u000f9z8|j~\u0005?/u%k\u0001c\u0005?7y.k\n\u0019\"i$2S@M?t";
		int aux2 = "\r.|)vA\u0009\u0016:b4~|a\u0005\u0004\u0005?7y.k\u0001c\u0005?/u%k*.405vzi\u0005504qnx\u0014{x2sz~@/x8?mh\u000c>s)zz-\u000f9z8|j~\u0005?/u%k\u0001c\u0005?7y.k\n\u0019\"i$2S@M?t".length();
		char auxChar1 = '\u0006';
		int var3 = -1;
		outer:
		while (true) {
			int key = 34;
			var3++;
			String chunk = auxStr1.substring(var3, var3 + auxChar1);
			int stage = -1;
			while (true) {
				String decoded = decodeString(key, toXorChars(chunk));
				switch (stage) {
				case 0:
					auxStrArr[auxIndex++] = decoded;
					if ((var3 += auxChar1) < aux2) {
						auxChar1 = auxStr1.charAt(var3);
						break;
					}
					break outer;
				default:
					auxStrArr[auxIndex++] = decoded;
					if ((var3 += auxChar1) < aux2) {
						auxChar1 = auxStr1.charAt(var3);
						continue outer;
					}
					auxStr1 = "X_\u0019C\u0016R\u0008\u007f\u0017\u0012^S\u001e\u0008\u007fC\\S\u001c\nAbV\u0011T\u0017R\u000cy[\u0008X,\u0013uN\u0005H^?,!S\u0018\u0011;:[aZFB\u0000";
					aux2 = "X_\u0019C\u0016R\u0008\u007f\u0017\u0012^S\u001e\u0008\u007fC\\S\u001c\nAbV\u0011T\u0017R\u000cy[\u0008X,\u0013uN\u0005H^?,!S\u0018\u0011;:[aZFB\u0000".length();
					auxChar1 = '!';
					var3 = -1;
					break;
				}
				key = 78;
				var3++;
				chunk = auxStr1.substring(var3, var3 + auxChar1);
				stage = 0;
			}
		}

		decodedStrings = auxStrArr;
	}

}
