/*
 * Script method "parseHexString" that converts one string argument, written as 0x or 0X followed
 * by hex digits, into its value returned as a double.
 */
package com.torvomex.tea;

/**
 * 将十六进制字符串转换成十进制整形
 */
public final class ParseHexString implements Method {

	@Override
	public String getName() {
		return "parseHexString";
	}

	@Override
	public double invoke(Argument[] arguments, ExpressionParser parser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
		if (arguments.length != 1) {
			throw new IllegalArgumentException("parseHexString(String hex)方法参数数量不正确");
		} else if (!arguments[0].isString) {
			throw new IllegalArgumentException("parseHexString(String hex)方法参数类型不正确");
		} else {
			String hex = arguments[0].value;
			int len = hex.length();
			long result = 0;
			// A length of 3 to 18 allows one to sixteen digits after the prefix, so the value fits
			// in a long. Sixteen digits led by 8 or higher make it negative; for example,
			// 0xFFFFFFFFFFFFFFFF gives -1.
			if (len < 3 || len > 18 || (!hex.startsWith("0x") && !hex.startsWith("0X"))) {
				throw new IllegalArgumentException("parseHexString(String hex)方法参数不是正确的十六进制格式");
			} else {
				int i = len - 1, k = 0;
				while (i > 1) {
					int digit = Character.digit(hex.charAt(i), 16);
					if (digit < 0) {
						throw new IllegalArgumentException("parseHexString(String hex)方法参数不是正确的十六进制格式");
					}
					// Reads digits from the last character leftward, shifting each by four bits
					// per position: "0x1A" gives 10 + (1 << 4) = 26.
					result += (long) digit << (k << 2);
					i--;
					k++;
				}
				return result;
			}
		}
	}
}
