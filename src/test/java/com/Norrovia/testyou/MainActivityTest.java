/*
 * Robolectric tests that drive MainActivity through its lifecycle controller, set its views and
 * fields directly, and check the score text, colour, progress bar, start button and background
 * thread. Each test gets a freshly set-up activity from the field initializers. The helpers read
 * the score and submit an answer. Teardown finishes the lifecycle and waits for the thread.
 */
package com.Norrovia.testyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new test instance for every test, so each test starts from its own activity
	 * that has already been created, started and resumed.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();

	// the round thread spins until the activity is destroyed
	@After
	public void destroy() throws InterruptedException {
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
		// The join timeout stops a thread that never ends from hanging the whole suite.
		activity.timerCheck.join(5000);
	}

	String score() {
		return activity.scoreDisplay.getText().toString();
	}

	void answer(String text) {
		activity.resultValue.setText(text);
		activity.checkResult();
		// Every graded answer must clear the input field, whether the answer was right, wrong or
		// empty.
		assertEquals("", activity.resultValue.getText().toString());
	}

	@Test
	public void launchShowsQuestionAndStartsThread() {
		String[] q = activity.dataDisplay.getText().toString().split(" ");
		assertTrue(Integer.parseInt(q[0]) >= 1 && Integer.parseInt(q[0]) <= 11);
		assertTrue("+*/-".contains(q[1]));
		assertTrue(Integer.parseInt(q[2]) >= 1 && Integer.parseInt(q[2]) <= 11);
		assertEquals("Your Score is 0", score());
		assertEquals(" Start ", activity.startButton.getText().toString());
		assertTrue(activity.timerCheck.isAlive());
	}

	@Test
	public void startRunsRounds() throws InterruptedException {
		activity.startButton.performClick();
		assertEquals(" Started ", activity.startButton.getText().toString());
		assertFalse(activity.startButton.isEnabled());
		// no answer typed: the round grades it wrong
		for (int i = 0; i < 100 && score().endsWith(" 0"); i++) {
			Thread.sleep(50);
			// Idling the main looper runs any UI updates that are still queued. The loop is capped
			// at 100 passes of 50 ms, about 5 s.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Your Score is -1", score());
	}

	@Test
	public void gradesRightWrongAndEmpty() {
		answer(String.valueOf(activity.result));
		assertEquals("Your Score is 1", score());
		assertEquals(Color.BLUE, activity.scoreDisplay.getCurrentTextColor());
		// The bar tracks the score: 1 after the right answer, then 0 after the wrong one.
		assertEquals(1, activity.resultBar.getProgress());
		answer(String.valueOf(activity.result + 1));
		assertEquals("Your Score is 0", score());
		assertEquals(Color.RED, activity.scoreDisplay.getCurrentTextColor());
		assertEquals(0, activity.resultBar.getProgress());
		// An empty answer counts as wrong, so the score drops from 0 to -1.
		answer("");
		assertEquals("Your Score is -1", score());
		assertEquals(" Enter result ", activity.resultValue.getHint().toString());
	}

	@Test
	public void resultsFollowIntArithmetic() {
		String[][] cases = { { "7 / 2", "3" }, { "2 - 9", "-7" } };
		for (String[] c : cases) {
			// For "7 / 2", substring(0, 1) gives 7 and substring(4) gives 2. showQuestion is then
			// called up to 200 times until the displayed text matches the case.
			activity.left = Integer.parseInt(c[0].substring(0, 1));
			activity.right = Integer.parseInt(c[0].substring(4));
			for (int i = 0; i < 200 && !activity.dataDisplay.getText().toString().equals(c[0]); i++)
				activity.showQuestion();
			// Expected answers follow Java int arithmetic: 7 / 2 truncates to 3, and 2 - 9 is -7.
			answer(c[1]);
		}
		assertEquals("Your Score is 2", score());
	}

	@Test
	public void pauseStopAndDestroyEndRounds() throws InterruptedException {
		activity.startButton.performClick();
		controller.pause().stop();
		assertEquals(" Start ", activity.startButton.getText().toString());
		assertTrue(activity.startButton.isEnabled());
		// Stopping resets the button, but only destroy lets the thread end.
		controller.destroy();
		activity.timerCheck.join(5000);
		assertFalse(activity.timerCheck.isAlive());
	}
}
