/*
 * An arithmetic quiz screen: onCreate shows a first question and starts a timer thread, and
 * pressing Start sets checkLoop so that the thread, every 2.5 s, posts a task to the UI thread
 * that grades the typed answer and then shows a new question. The fields left, right, result and
 * counter are shared by checkResult, pickNumbers and showQuestion, so grading must run before a
 * new question overwrites result. The lifecycle callbacks steer the thread through two volatile
 * flags: onPause clears checkLoop and onDestroy clears destroyCheck.
 */
package com.Norrovia.testyou;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends Activity {

	Button startButton;
	TextView scoreDisplay;
	TextView dataDisplay;
	EditText resultValue;
	ProgressBar resultBar;
	int id = android.os.Process.myPid();
	/**
	 * ranSymbol is seeded with the process id, while ranNumber's seed is the pid scaled by
	 * Math.random() and cast to int.
	 */
	Random ranSymbol = new Random(id);
	Random ranNumber = new Random((int) (Math.random() * id));
	int left, right;
	int check, result, counter;
	volatile boolean checkLoop;
	volatile boolean destroyCheck;

	// once started, grades the answer and shows a new question every 2.5 s, at most 15 times
	final Thread timerCheck = new Thread() {

		// A field of the thread, so the count of 15 is shared across every Start/stop cycle and is
		// never reset.
		int loopNo = 15;

		public void run() {
			while (destroyCheck) {

				while (checkLoop) {
					try {
						// The posting sits in finally, so it still happens if the sleep is
						// interrupted.
						sleep(2500);
					} catch (InterruptedException er) {
						er.printStackTrace();
					} finally {
						if (loopNo > 0) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									scoreDisplay.setTextColor(Color.RED);
									// Grade against the current result before pickNumbers and
									// showQuestion overwrite it with the next question.
									checkResult();
									pickNumbers();
									showQuestion();

								}
							});
							// Decremented on the timer thread when the task is posted, not when
							// the UI thread runs it.
							loopNo--;
							Log.e("TAG", "+++++++++++++++++++++  Thread Running"
									+ check);
						}
					}

				}
				Log.e("TEST", " --------- Thread Running __________________");
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		startButton.setText(" Start ");
		startButton.setEnabled(true);
		Log.e("TEST", " --------------------- On Stop ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		destroyCheck = true;
		Log.e("TEST", " --------------------- On Resume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the question cycle after the current sleep; onStop re-enables Start so the user
		// can resume.
		checkLoop = false;
		Log.e("TEST", " --------------------- On Pause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.e("TEST", " --------------------- onCreate");
		startButton = findViewById(R.id.bAdd);
		scoreDisplay = findViewById(R.id.dText);
		dataDisplay = findViewById(R.id.dTextlabel);
		resultValue = findViewById(R.id.resultEdit);
		resultBar = findViewById(R.id.progressBar1);
		Log.e("TEST", " the process id -" + id);
		pickNumbers();
		showQuestion();
		startButton.setText(" Start ");
		destroyCheck = true;
		timerCheck.start();

		// listener for the Start button
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkLoop = true;
				startButton.setText(" Started ");
				startButton.setEnabled(false);

			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("TEST", " --------------------- On Start");
	}

	public void checkResult() {
		try {
			// Empty or non-numeric text throws NumberFormatException, which is scored like a wrong
			// answer: counter drops by 1 and the bar by 1.
			int answer = Integer.parseInt(resultValue.getText().toString());
			Log.e("TAG", " answer= " + answer + "result=" + result);
			if (answer == result) {
				counter++;
				scoreDisplay.setText("Your Score is " + counter);
				scoreDisplay.setTextColor(Color.BLUE);

				resultBar.incrementProgressBy(1);
				Log.e("TEST", " Progress +++++++++++++");
			} else {
				counter--;
				scoreDisplay.setText("Your Score is " + counter);
				scoreDisplay.setTextColor(Color.RED);
				resultBar.incrementProgressBy(-1);
				Log.e("TEST", " Progress ---------------");
				
			}

			scoreDisplay.setText("Your Score is " + counter);

		} catch (NumberFormatException ne) {

			Log.e("Exception", ne.toString());
			ne.printStackTrace();
			counter--;
			scoreDisplay.setText("Your Score is " + counter);
			scoreDisplay.setTextColor(Color.RED);
			resultBar.incrementProgressBy(-1);
			Log.e("TEST", " Progress ---------------");
			resultValue.setHint(" Enter result ");
		}
		// Clears the input in both branches so the next question starts blank.
		resultValue.setText("");
	}

	public void pickNumbers() {
		scoreDisplay.setText("Your Score is " + counter);
		// nextInt(11) + 1 yields 1 to 11, so right is never 0 when showQuestion divides.
		left = ranNumber.nextInt(11) + 1;
		Log.e("TEST", "LEFT = " + left);
		right = ranNumber.nextInt(11) + 1;
		Log.e("TEST", "Right = " + right);
	}

	public void showQuestion() {
		// Logging draws a value from ranSymbol, so it shifts which operator the next draw picks.
		Log.e("TEST", " the random value = " + ranSymbol.nextInt());
		// nextInt(4) is already 0 to 3, so % 4 leaves it unchanged; + 1 maps it to cases 1 to 4,
		// e.g. 2 selects division.
		switch ((ranSymbol.nextInt(4)) % 4 + 1) {
		case 1:
			dataDisplay.setText(left + " + " + right);
			result = (left + right);
			break;
		case 2:
			dataDisplay.setText(left + " * " + right);
			result = (left * right);
			break;
		case 3:
			dataDisplay.setText(left + " / " + right);
			// Integer division truncates: "7 / 2" expects the answer 3.
			result = (left / right);
			break;
		case 4:
			dataDisplay.setText(left + " - " + right);
			// The expected answer can be negative, e.g. "3 - 9" expects -6.
			result = (left - right);
			break;

		}
		Log.e("TEST", " the value of result = " + result);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The thread's outer loop ends once the inner loop has exited, which onPause has already
		// caused by clearing checkLoop.
		destroyCheck = false;
		Log.e("TEST", " --------------------- On Destory");

	}

}
