/*
 * Unit tests of the transliteration engine with plain JUnit, with no Android runtime. They check
 * convertInput one word at a time and convertToKannada on whole strings.
 */
package com.jalnero.softKeyboard.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JalneroKannadaEngineTest {
	private final JalneroKannadaEngine engine = new JalneroKannadaEngine();

	@Test
	public void convertInputTransliteratesAWord() {
		assertEquals("\u0C95\u0CA8\u0CCD\u0CA8\u0CA1", engine.convertInput("kannaDa"));
	}

	@Test
	public void convertInputRules() {
		// two-character keys win, the inherent 'a' drops the virama, "aa" gives the vowel sign
		assertEquals("\u0CA8\u0CAE\u0CB8\u0CCD\u0C95\u0CBE\u0CB0", engine.convertInput("namaskaara"));
		assertEquals("\u0C95\u0CCD\u0CA4", engine.convertInput("kta"));
		assertEquals("\u0C95\u0C83", engine.convertInput("kx"));
		assertEquals("\u0C95\u0C82", engine.convertInput("kaM"));
		assertEquals("\u0C95\u0CCC\u0C95\u0CCC", engine.convertInput("kaukou"));
		// Empty input gives empty output.
		assertEquals("", engine.convertInput(""));
	}

	/**
	 * The timeout makes a conversion that never ends fail the test instead of stalling the run.
	 */
	@Test(timeout = 5000)
	public void charactersInNeitherTableAreCopiedAndEndTheSyllable() {
		assertEquals("\u0CA8\u0CAE\u0CB8\u0CCD\u0C95\u0CBE\u0CB0 \u0C95\u0CA8\u0CCD\u0CA8\u0CA1",
				engine.convertToKannada("namaskaara kannaDa"));
		// A character outside both tables is copied as it is, and the consonant before it keeps
		// its virama.
		assertEquals("\u0C95\u0CCD\u0C82", engine.convertInput("kM"));
		assertEquals("\u0C95\u0CCD.", engine.convertInput("k."));
		assertEquals("\u0C95 1", engine.convertInput("ka 1"));
	}

	@Test
	public void convertToKannadaEndsEachPieceWithANonJoiner() {
		// '~' splits the input, and each converted piece ends with a non-joiner.
		assertEquals("\u0C95\u200C\u0CAE\u200C", engine.convertToKannada("ka~ma"));
	}
}
