/*
 * Overwrites a char array in place using a shared Random, one random byte per character.
 */
package br.com.jalvalor.sdk.app.util.security;

import java.util.Random;

public class Wiper
{
	public static Random randomGenerator = new Random();

	public static void wipe(char[] array)
	{
		byte[] random = new byte[array.length];
		randomGenerator.nextBytes(random);

		for (int i = 0; i < array.length; i++)
		{
			array[i] = (char)random[i];
		}
	}
}
