package com.welbenia.games.tapwhite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches StepBlueActivity under Robolectric through create, start and resume, and
 * prints what the screen then holds. Run with `mvn test -Dtest=StartStepBlue`; the plain test run
 * does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartStepBlue {
	@Test
	public void start() {
		// visible() attaches the window's views, so the printed tree holds the activity's content.
		StepBlueActivity activity = Robolectric.buildActivity(StepBlueActivity.class).create().start().resume().visible().get();
		// Runs work posted during start-up before the tree is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + activity.getLocalClassName() + " (" + activity.getTitle() + "), screen:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Depth first, two more spaces per level; both INVISIBLE and GONE print as hidden.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + text + shown);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
