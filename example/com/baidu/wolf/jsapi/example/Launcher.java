/*
 * Runs HostActivity under Robolectric from the command line and drives its bridge from standard
 * input. main stores up to four arguments as system properties and runs the single test run
 * through JUnitCore. run rebuilds the Intent from those properties, starts the host, takes the
 * Reflect registered on its WebView and fires onPageFinished so the page script runs. It then runs
 * one command per line until input ends. The exit status is 0 only when run succeeds.
 */
package com.baidu.wolf.jsapi.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.api.WebAppApiModule;
import com.baidu.wolf.jsapi.logic.Reflect;
import com.baidu.wolf.jsapi.logic.WebAppInitializer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example host under Robolectric: java ... Launcher URL [SCRIPT [USERNAME USERID]],
 * then one call a line on standard input, as the page makes it:
 * <pre>
 * reflectInvoke METHODPATH [PARAMJSON]
 * reflectInvokeAsync METHODPATH INDEX [PARAMJSON]
 * fireEvent NAME [PARAMS]
 * </pre>
 * The log, with each URL the WebView is given, goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * The order matches the command-line position of each argument.
	 */
	private static final String[] ARGS = { HostActivity.EXTRA_URL, HostActivity.EXTRA_SCRIPT,
			HostActivity.EXTRA_USER_NAME, HostActivity.EXTRA_USER_ID };

	public static void main(String[] args) {
		// Robolectric runs only under JUnit's runner, in a class loader of its own: the
		// arguments reach it as properties
		System.setProperty("robolectric.logging", "stdout");
		// Arguments past the fourth are ignored; missing ones leave their property unset, so that
		// extra is never put.
		for (int i = 0; i < args.length && i < ARGS.length; i++) {
			System.setProperty("launcher." + ARGS[i], args[i]);
		}
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Intent intent = new Intent();
		for (String name : ARGS) {
			String value = System.getProperty("launcher." + name);
			// The user id is put as a long because getUserId reads a long extra. A non-numeric id
			// throws here, which fails the run and exits with 1.
			if (HostActivity.EXTRA_USER_ID.equals(name) && value != null) {
				intent.putExtra(name, Long.parseLong(value));
			} else if (value != null) {
				intent.putExtra(name, value);
			}
		}
		HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
		WebView webView = host.getWebView();
		Reflect bridge = (Reflect) shadowOf(webView).getJavascriptInterface(WebAppInitializer.JS_INTERFACE_NAME);
		if (bridge == null) {
			System.out.println("no page loaded");
			return;
		}
		// Called by hand, as in the tests, so the model's script is loaded as a javascript: URL
		// before any command runs.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, intent.getStringExtra(HostActivity.EXTRA_URL));

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// The first split only reads the command. Each branch splits again with its own count
			// so its last field keeps inner spaces.
			String command = split(line, 2)[0];
			try {
				if ("reflectInvoke".equals(command)) {
					String[] words = split(line, 3);
					System.out.println("=> " + bridge.reflectInvoke(words[1], words[2]));
				} else if ("reflectInvokeAsync".equals(command)) {
					String[] words = split(line, 4);
					// INDEX is the third word and PARAMJSON the fourth. A missing or non-numeric
					// INDEX makes parseInt throw, which the catch below prints.
					bridge.reflectInvokeAsync(words[1], words[3], Integer.parseInt(words[2]));
				} else if ("fireEvent".equals(command)) {
					String[] words = split(line, 3);
					new WebAppApiModule().getWebAppApi().fireEvent(host, words[1], words[2]);
				} else if (!command.isEmpty()) {
					System.out.println("? reflectInvoke METHODPATH [PARAMJSON] | reflectInvokeAsync METHODPATH INDEX [PARAMJSON] | fireEvent NAME [PARAMS]");
				}
			} catch (RuntimeException e) {
				// Prints the error and keeps reading, so one bad line does not end the session.
				System.out.println("! " + e);
			}
		}
	}

	/**
	 * The line's first count - 1 words and the rest; null for what is not there.
	 */
	private static String[] split(String line, int count) {
		// copyOf pads with nulls. For example, split("reflectInvoke a.b", 3) gives
		// ["reflectInvoke", "a.b", null], and a blank line gives ["", null].
		return Arrays.copyOf(line.trim().split("\\s+", count), count);
	}
}
