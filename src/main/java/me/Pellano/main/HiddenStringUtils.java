package me.Pellano.main;

import java.nio.charset.StandardCharsets;

/**
 * Hides a string in a lore line that shows nothing: its UTF-8 bytes as hex digits, each written as a colour
 * code, between two reset codes.
 */
public class HiddenStringUtils
{
	private static final String MARK = "§r";

	public static String encodeString(final String hidden)
	{
		StringBuilder line = new StringBuilder(MARK);
		for (byte b : hidden.getBytes(StandardCharsets.UTF_8))
		{
			line.append('§').append(Character.forDigit((b >> 4) & 15, 16)).append('§').append(Character.forDigit(b & 15, 16));
		}
		return line.append(MARK).toString();
	}

	public static boolean hasHiddenString(final String line)
	{
		return line != null && line.matches(MARK + "(§[0-9a-f]§[0-9a-f])*" + MARK);
	}

	public static String extractHiddenString(final String line)
	{
		final String hex = line.substring(MARK.length(), line.length() - MARK.length()).replace("§", "");
		final byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
