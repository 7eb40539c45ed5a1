/*
 * Gives random integers from one shared Random.
 */
package com.mirodex.qudong.utils;

import java.util.Random;

public class RandomUtil {
		public static Random random = new Random();
		
		/* 返回[min,max]完全随机int */
		public static int randomInt(int min, int max) {
			// With min 3 and max 5, nextInt(3) yields 0 to 2, and adding 3 gives 3 to 5. A bound
			// of zero or less makes nextInt throw.
			return (random.nextInt(max + 1 - min) + min);
		}
}
