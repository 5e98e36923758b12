/*
 * Transliterates Latin-letter text into Kannada characters by walking the input with one shared
 * cursor, `pos`, and appending the output to one shared `buffer`. `convertToKannada` splits the
 * text on '~' and hands each piece to `convertInput`, which resets the state and calls `converter`
 * once per token. `converter` emits independent vowels, visarga, anusvara or a consonant followed
 * by a virama. `appendVowel` then replaces that virama with a vowel sign or keeps it to build a
 * conjunct. `replaceDouble` always tries a two-character key before a one-character key. Because
 * this state is held in fields, only one conversion can run at a time.
 */
package com.jalnero.softKeyboard.engine;

import java.util.HashMap;
import java.util.Map;

public class JalneroKannadaEngine {
	/**
	 * `vowelsCore` maps to standalone vowel letters, `vowelsExt` maps to the vowel signs written
	 * after a consonant, and `specials` holds the virama under the key "$".
	 */
	private Map<String, String> vowelsCore, vowelsExt, consonants, specials;
	private char[] tokens;
	private StringBuilder buffer;
	/**
	 * `pos` is the index of the next unread token and is moved forward by every emitting method;
	 * `inputLength` is the length of `tokens`.
	 */
	private int inputLength, pos;

	public JalneroKannadaEngine() {
		initReferenceTable();
	}

	/**
	 * Appends a zero-width non-joiner after every piece, including the last, so "ka~ma" becomes
	 * convert("ka") + ZWNJ + convert("ma") + ZWNJ. `String.split` drops trailing empty pieces, so
	 * "ka~" yields one piece.
	 */
	public String convertToKannada(String in) {
		String s;
		if (in.contains("~")) {
			String[] parts = in.split("~");
			s = "";
			for (String substring : parts) {
				s = s + convertInput(substring) + "\u200C";
			}
		} else
			s = convertInput(in);
		return s;
	}

	/**
	 * Empty input returns before any state is touched; any other input gets a fresh buffer and a
	 * cursor reset to 0.
	 */
	public String convertInput(String in) {
		if (in.length() < 1)
			return "";
		buffer = new StringBuilder();
		tokens = in.toCharArray();
		inputLength = in.length();
		pos = 0;
		while (pos < inputLength) {
			if(hasMore()) converter(false);
			else converter(true);
		}
		return buffer.toString();
	}

	private void converter(boolean last) {
		switch (tokens[pos]) {
		case 'x':
		case 'X':
			{      //Visarga
				buffer.append("\u0C83");
				pos++;
				break;
			}
		case 'z':
		case 'Z':

			{      //Nasal
				buffer.append("\u0C82");
				pos++;
				break;
			}
		// A character found in neither table is copied unchanged and passed over.
		default:
			if (vowelsCore.containsKey(""+tokens[pos])) {
				replaceDouble(vowelsCore);
			} else if (consonants.containsKey(""+tokens[pos])) {
				// Every consonant first gets a virama, which `appendVowel` may remove; for "ka",
				// 'k' gives the consonant plus virama, then the final 'a' deletes the virama,
				// leaving the consonant with its inherent vowel.
				replaceDouble(consonants);
				buffer.append(specials.get("$"));
				appendVowel();
			} else {
				buffer.append(tokens[pos]);
				pos++;
				break;
			}
		}
	}

	private void appendVowel() {
			if (pos < inputLength) {
				switch (tokens[pos]) {
				case 'X':
				case 'x':{				// visarga
					// A visarga or nasal right after a consonant replaces its virama, so "kx"
					// gives the consonant followed by visarga.
					buffer.deleteCharAt(buffer.length() - 1);
					buffer.append("\u0C83");
					pos++;
					break;
					}
				case 'Z':
				case 'z':{				// Nasal
					buffer.deleteCharAt(buffer.length() - 1);
					buffer.append("\u0C82");
					pos++;
					break;
				}
				default:{
					if ("a".equals("" + tokens[pos])) {
						// At this point `pos` is less than `inputLength`, so `hasMore` being true
						// guarantees that `tokens[pos + 1]` exists.
						if (hasMore()) {
							// Pairs such as "aa", "ai", "au", "aM" and "aH" become a single vowel
							// sign; for "kai" the virama is deleted and "ai" is read as one sign.
							// A lone 'a' only deletes the virama.
							if (vowelsExt.containsKey("" + tokens[pos] + tokens[pos + 1])) {
								buffer.deleteCharAt(buffer.length() - 1);
								replaceDouble(vowelsExt);
								break;
							}
							 else {
								buffer.deleteCharAt(buffer.length() - 1);
								pos++;
								break;
							}
						} else {
							buffer.deleteCharAt(buffer.length() - 1);
							pos++;
							break;
						}
					} else if (vowelsExt.containsKey(""+tokens[pos])) {
						// A single-character hit is checked first, then `replaceDouble` may still
						// take a pair, so "kee" uses "ee" rather than 'e'.
						buffer.deleteCharAt(buffer.length() - 1);
						replaceDouble(vowelsExt);
						break;
					}
					else if (consonants.containsKey(""+tokens[pos])) {
						// A following consonant keeps the virama to form a conjunct and recurses,
						// one level per consonant in the cluster; any other character ends the
						// syllable, keeps its virama and is left to converter.
						replaceDouble(consonants);
						buffer.append(specials.get("$"));
						appendVowel();
						break;
					}
				}
				}
			}
		}

	/**
	 * Greedy matching: "kh" becomes one aspirated consonant instead of 'k' followed by 'h'.
	 * Callers check that the single-character key exists before relying on the fallback.
	 */
	private void replaceDouble(Map<String, String> refTable) {
		if (hasMore()) {
			String doubleInput = ""+tokens[pos] + tokens[pos + 1];
			if (refTable.containsKey(doubleInput)) {
				buffer.append(refTable.get(doubleInput));
				pos += 2;
			} else {
				replaceSingle(refTable);
			}
		} else {
			replaceSingle(refTable);
		}
	}

	private void replaceSingle(Map<String, String> refTable) {
		buffer.append(refTable.get(""+tokens[pos]));
		pos++;
	}

	/**
	 * This is only meaningful while `pos` < `inputLength`; it is true when at least one token
	 * follows `pos`.
	 */
	private boolean hasMore() {
		return (pos!=inputLength-1);
	}

	/**
	 * Called once from the constructor. Several keys share a target, such as "A" and "aa", so both
	 * spellings give the same output.
	 */
	private void initReferenceTable() {
		vowelsCore = new HashMap<String, String>();
		vowelsExt = new HashMap<String, String>();
		consonants = new HashMap<String, String>();
		specials = new HashMap<String, String>();

		vowelsCore.put("a", "\u0c85");
		vowelsCore.put("A", "\u0c86");
		vowelsCore.put("aa", "\u0c86");
		vowelsCore.put("i", "\u0c87");
		vowelsCore.put("I", "\u0c88");
		vowelsCore.put("ii", "\u0c88");
		vowelsCore.put("u", "\u0c89");
		vowelsCore.put("U", "\u0c8a");
		vowelsCore.put("uu", "\u0c8a");
		vowelsCore.put("Ru", "\u0c8b");
		vowelsCore.put("RU", "\u0CE0");
		vowelsCore.put("e", "\u0c8e");
		vowelsCore.put("E", "\u0c8f");
		vowelsCore.put("ee", "\u0c8f");
		vowelsCore.put("ai", "\u0c90");
		vowelsCore.put("o", "\u0c92");
		vowelsCore.put("O", "\u0c93");
		vowelsCore.put("oo", "\u0C93");
		vowelsCore.put("au", "\u0c94");
		vowelsCore.put("ou", "\u0c94");
		vowelsCore.put("M", "\u0C82");
		vowelsCore.put("H", "\u0c83");

		vowelsExt.put("A", "\u0CBE");
		vowelsExt.put("aa", "\u0CBE");
		vowelsExt.put("i", "\u0CBF");
		vowelsExt.put("I", "\u0CC0");
		vowelsExt.put("ii", "\u0CC0");
		vowelsExt.put("u", "\u0CC1");
		vowelsExt.put("U", "\u0CC2");
		vowelsExt.put("uu", "\u0CC2");
		vowelsExt.put("R", "\u0CC3");
		vowelsExt.put("rr", "\u0CC4");
		vowelsExt.put("e", "\u0CC6");
		vowelsExt.put("ee", "\u0CC7");
		vowelsExt.put("E", "\u0CC7");
		vowelsExt.put("ai", "\u0CC8");
		vowelsExt.put("o", "\u0CCA");
		vowelsExt.put("O", "\u0CCB");
		vowelsExt.put("oo", "\u0CCB");
		vowelsExt.put("au", "\u0CCC");
		vowelsExt.put("ou", "\u0CCC");
		vowelsExt.put("aM", "\u0C82");
		vowelsExt.put("aH", "\u0C83");

		specials.put("$", "\u0ccd");

		consonants.put("k", "\u0c95");
		consonants.put("K", "\u0c96");
		consonants.put("kh", "\u0c96");
		consonants.put("g", "\u0c97");
		consonants.put("G", "\u0c98");
		consonants.put("gh", "\u0c98");
		consonants.put("gq", "\u0c99");
		consonants.put("c", "\u0c9a");
		consonants.put("ch", "\u0c9a");
		consonants.put("C", "\u0c9b");
		consonants.put("Ch", "\u0c9b");
		consonants.put("j", "\u0c9c");
		consonants.put("J", "\u0c9d");
		consonants.put("jh", "\u0c9d");
		consonants.put("jq", "\u0c9e");
		consonants.put("T", "\u0c9f");
		consonants.put("Th", "\u0ca0");
		consonants.put("D", "\u0ca1");
		consonants.put("Dh", "\u0ca2");
		consonants.put("N", "\u0CA3");
		consonants.put("t", "\u0ca4");
		consonants.put("th", "\u0ca5");
		consonants.put("d", "\u0ca6");
		consonants.put("dh", "\u0ca7");
		consonants.put("n", "\u0ca8");
		consonants.put("p", "\u0caa");
		consonants.put("ph", "\u0cab");
		consonants.put("P", "\u0cab");
		consonants.put("b", "\u0cac");
		consonants.put("B", "\u0cad");
		consonants.put("bh", "\u0cad");
		consonants.put("m", "\u0cae");
		consonants.put("y", "\u0caf");
		consonants.put("Y", "\u0caf");
		consonants.put("r", "\u0cb0");
		consonants.put("R", "\u0cb0");
		consonants.put("rq", "\u0cb1");
		consonants.put("l", "\u0cb2");
		consonants.put("v", "\u0cb5");
		consonants.put("V", "\u0cb5");
		consonants.put("w", "\u0cb5");
		consonants.put("W", "\u0cb5");
		consonants.put("S", "\u0cb6");
		consonants.put("sh", "\u0cb6");
		consonants.put("Sh", "\u0cb7");
		consonants.put("s", "\u0cb8");
		consonants.put("h", "\u0cb9");
		consonants.put("H", "\u0cb9");
		consonants.put("L", "\u0cb3");
		consonants.put("Lq", "\u0CDE");
		consonants.put("f", "\u0cab");
		consonants.put("F", "\u0cab");
		consonants.put("x", "\u0C83");
		consonants.put("X", "\u0C83");	// "Visarga"
		consonants.put("z", "\u0C82");
		consonants.put("Z", "\u0c9c"+"\u0cbc");		//	Z -> ಜ಼
		consonants.put("Jq", "\u0c9c"+"\u0cbc");
		// Some single keys expand to several code points; 'q' produces a consonant, a virama,
		// another consonant and a vowel sign.
		consonants.put("q", "\u0c95" + "\u0ccd" + "\u0caf" + "\u0cc1");	//	q -> ಕ್ಯು
		consonants.put("Q", "\u0c95" + "\u0ccd" + "\u0caf" + "\u0cc1");
	}

}
