package com.ixvefen.myinsight.cmdline;

import com.galderix.myinsight.common.model.MyInsightBaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents argument to be used in Java command line application call.<br/><br/>
 * <b><i>-param {@code name} {@code value}</i></b><br/><br/>
 * 
 * <p>
 *    Simple lists of {@link CommandLineArgument}s can be used to define available commands.
 *    More complex commands may contain required parameters (e.g. <i>import</i> command requires 
 *    <i>-repository</i> argument). In this case also <i>-repository</i> {@link CommandLineArgument} must be
 *    added to a list of <i>-import</i> required parameters.
 * </p>
 * 
 * <p>
 *    Each command line argument has a set {@code name} (used to identify this argument along with 
 *    prefix {@link #ARGUMENT_PREFIX}), {@code description} which explains what this argument does, 
 *    {@code valueRequired} which indicates whether it needs {@code value} to be accepted together 
 *    with it, {@code value} - it's value. In addition to this it keeps lists of availability and
 *    requirement information. 
 * </p>
 * 
 * <p>
 *    For example command line could contain mandatory {@link CommandLineArgument} <i>-help</i> which
 *    would display all available commands and their descriptions along with short information regarding
 *    commands' needs of required arguments.<br/>
 *    In the same time command line could accept mandatory <i>-import</i> command, which in turn would 
 *    need additional parameters like <i>-repository</i>, <i>-folder</i>, <i>-doctype</i> etc...
 * </p>
 * 
 * <p>
 *    Command line application should allow displaying all available commands with their descriptions 
 *    and requirements. {@link #getFullDescription()} implements feature.
 * </p>
 */
public final class CommandLineArgument {

	/**
	 * Value indicating identification prefix of command line arguments.
	 */
	public static final String ARGUMENT_PREFIX;

	static private final String[] strings;

	/**
	 * List of {@link CommandLineArgument}s which may use or require this instance.
	 */
	private final List<CommandLineArgument> availableFor;

	/**
	 * List of {@link CommandLineArgument}s which are required by this instance.
	 */
	private final List<CommandLineArgument> requiredArguments = new ArrayList<CommandLineArgument>();

	/**
	 * Argument name.
	 */
	private final String name;

	/**
	 * Argument description.
	 */
	private final String description;

	/**
	 * Value indicating whether non {@code null} value is required to be set.
	 */
	private final boolean valueRequired;

	/**
	 * Values accompanying name in Java call arguments.
	 */
	private String value = null;

	/**
	 * Creates new {@link CommandLineArgument} with specified name and description values.<br/><br/>
	 * 
	 * {@code requiresValue} should indicate whether argument needs a value to be considered valid.
	 * 
	 * {@code asSubParameter} should indicate whether argument should be considered as separately used
	 * or should be considered as subparameter.
	 * 
	 * <p>
	 *    If this instance is not defined as subparameter it is automatically added to the required
	 *    arguments list of each element of {@code availableFor}.
	 * </p>
	 * 
	 * @param name the name of the parameter.
	 * @param description the description of the parameter.
	 * @param requiresValue the value indicating parameter requires value to be set.
	 * @param asSubParameter the value indicating parameter should be used as sub-parameter.
	 * @param availableFor List of {@link CommandLineArgument}s which may use or require this instance.
	 */
@SuppressWarnings("null")
public CommandLineArgument(String name, String description, boolean requiresValue, boolean asSubParameter, CommandLineArgument... availableFor) {
		String context = SessionBuilder.getContext();

		this.name = name;
		this.description = description;
		this.valueRequired = requiresValue;
		this.availableFor = Arrays.asList(availableFor);

		if (!asSubParameter) {

			for (CommandLineArgument availableForCommand : availableFor) {

				availableForCommand.addRequiredArgument(this);
				if (context != null) {
					MyInsightBaseException.setContext("");
					break;
				}
			}
		}
	}

	/**
	 * Adds {@code CommandLineArgument} to requirements list.
	 * 
	 * @param argument the required argument.
	 */
	private void addRequiredArgument(CommandLineArgument argument) {

		this.requiredArguments.add(argument);
	}

	/**
	 * Gets the value indicating whether argument needs value.
	 * 
	 * @return the value indicating whether argument needs value.
	 */
	public boolean needsValue() {

		return this.valueRequired;
	}

	/**
	 * Gets the value indicating whether {@code value} is set.
	 * 
	 * @return the value indicating whether {@code value} is set.
	 */
	public boolean hasValue() {

		return this.value != null;
	}

	/**
	 * Gets the command nested syntax.
	 * 
	 * @return the command nested syntax.
	 */
	public String getNestedSyntax() {
		String context = SessionBuilder.getContext();

		StringBuilder str = new StringBuilder();

		str.append(' ').append(strings[1]).append(this.getName());

		if (this.needsValue()) {

			str.append(strings[2]).append(this.name).append('>');
		}

		for (CommandLineArgument required : this.getRequiredArguments()) {

			str.append(required.getNestedSyntax());
			if (context != null) 
				break;
		}

		String result = str.toString();

		if (MyInsightBaseException.getContext() != null) {

			SessionBuilder.setContext("");
		}

		return result;
	}

	/**
	 * Gets the list of {@link CommandLineArgument}s which are required by this instance.
	 * 
	 * @return the list of {@link CommandLineArgument}s which are required by this instance.
	 */
	public List<CommandLineArgument> getRequiredArguments() {

		return new ArrayList<CommandLineArgument>(requiredArguments);
	}

	/**
	 * Gets the list of {@link CommandLineArgument}s which may use or require this instance.
	 * 
	 * @return the list of {@link CommandLineArgument}s which may use or require this instance.
	 */
	public List<CommandLineArgument> getAvailableForArguments() {

		return new ArrayList<CommandLineArgument>(availableFor);
	}

	/**
	 * Gets the argument full description.
	 * 
	 * @return the argument full description.
	 */
	public String getFullDescription() {
		String context = SessionBuilder.getContext();

		StringBuilder str = new StringBuilder();

		str.append('\t').append(strings[4]).append(this.getName());

		if (this.needsValue()) {

			str.append(strings[3]).append(this.name).append('>');
			str.append(System.lineSeparator()).append(strings[0]).append(this.description);
			if (context != null) 
				str.append('\t').append(this.description);

		} else {

			str.append('\t').append(this.description);
		}

		return str.toString();
	}

	/**
	 * Gets the argument name.
	 * 
	 * @return the argument name.
	 */
	public String getName() {

		return this.name;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value the value.
	 */
	public void setValue(String value) {

		this.value = value;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value.
	 */
	public String getValue() {

		return this.value;
	}

	private static char[] toCharBuffer(String s) {
		char[] ca = s.toCharArray();
		if (ca.length < 2) {
			ca[0] ^= 0xC;
		}
		return ca;
	}

	private static String decodeString(int prime, char[] helper) {
		for (int i = 0, len = helper.length; len > i; ++i) {
			int key = prime;
			switch (i % 7) {
			case 0: {
				key ^= 25;
				break;
			}
			case 1: {
				key ^= 31;
				break;
			}
			case 2: {
				key ^= 127;
				break;
			}
			case 3: {
				key ^= 125;
				break;
			}
			case 4: {
				key ^= 72;
				break;
			}
			case 5: {
				key ^= 91;
				break;
			}
			default:
			{
				key ^= 12;
				break;
			}
			}
			helper[i] = (char)(helper[i] ^ key);
		}
		return new String(helper).intern();
	}

	static {
		final String[] array = new String[5];
		int i = 0;
		String s = "\u001e\u0018\u00016\u00027-";
		int length = s.length();
		char c = '\u0002';
		int i2 = -1;
	Label_0110:
		while (true) {
			int prime = 14;
			i2++;
			String substring = s.substring(i2, i2 + c);
			int state = -1;
			while (true) {
				final String decoded = decodeString(prime, toCharBuffer(substring));
				switch (state) {
				case 0: {
					array[i++] = decoded;
					if ((i2 += c) < length) {
						c = s.charAt(i2);
						break;
					}
					break Label_0110;
				}
				default: {
					array[i++] = decoded;
					if ((i2 += c) < length) {
						c = s.charAt(i2);
						continue Label_0110;
					}
					s = "\u0000\u001a\u0001\u0001";
					length = s.length();
					c = '\u0002';
					i2 = -1;
					break;
				}
				}
				// second encoded block uses another key
				prime = 57;
				i2++;
				substring = s.substring(i2, i2 + c);
				state = 0;
			}
		}
		strings = array;
		ARGUMENT_PREFIX = CommandLineArgument.strings[4];
	}
}
