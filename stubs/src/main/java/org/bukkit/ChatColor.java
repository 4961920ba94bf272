// Stand-in for org.bukkit.ChatColor (Bukkit 1.8.8): the colour and format codes.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static ChatColor getByChar(char code) {
		for (ChatColor c : values()) if (c.code == Character.toLowerCase(code)) return c;
		return null;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}

	/** The codes that are still in force at the end of the text: the last colour and the formats after it. */
	public static String getLastColors(String input) {
		String result = "";
		for (int i = input.length() - 2; i >= 0; i--) {
			if (input.charAt(i) != '\u00a7') continue;
			ChatColor c = getByChar(input.charAt(i + 1));
			if (c == null) continue;
			result = c + result;
			if (c.ordinal() < MAGIC.ordinal() || c == RESET) break;
		}
		return result;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
