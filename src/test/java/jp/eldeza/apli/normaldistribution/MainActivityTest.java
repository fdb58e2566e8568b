/*
 * Drives MainActivity under Robolectric by clicking its on-screen keys and buttons, found by their
 * visible text, and then checks what the screen shows: labels, background colours, toasts, list
 * rows, menus and the WebView. Each test gets a freshly built activity from start. The helpers
 * find, tap and text work on whatever view is currently the content's first child, so they follow
 * the app as it swaps between the settings, dice, list and web screens. roll chains the usual
 * sequence of picking a distribution, clearing, typing the mean and optional standard deviation,
 * confirming, and rolling n times.
 */
package jp.eldeza.apli.normaldistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

// アプリの各ジョブを、Android と同じく起動した MainActivity でボタンを押して確かめる
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Rebuilt before every test, so no test sees another's rolls or settings.
	 */
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs the activity through create, start and resume, so the layout exists before
		// any find.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// 表示中の画面で、文字（空白・改行を除く）が text で始まる最初のビュー
	private TextView find(String text) {
		return find((ViewGroup)activity.findViewById(android.R.id.content), text);
	}

	/**
	 * Searches depth first in child order and returns the first match, or null if nothing matches.
	 * RadioButton is a TextView, so radio labels can be found this way too.
	 */
	private TextView find(ViewGroup g, String text) {
		for(int i=0 ; i<g.getChildCount() ; i++) {
			View v = g.getChildAt(i);
			if(v instanceof TextView && ((TextView)v).getText().toString().replaceAll("\\s", "").startsWith(text)) return (TextView)v;
			if(v instanceof ViewGroup) {
				TextView t = find((ViewGroup)v, text);
				if(t != null) return t;
			}
		}
		return null;
	}

	/**
	 * If a text is not on screen, find returns null and the click throws, so the test fails at
	 * that step.
	 */
	private void tap(String... texts) {
		for(String t : texts) find(t).performClick();
	}

	private String text(String start) {
		return find(start).getText().toString();
	}

	/**
	 * Only works for views whose background is a ColorDrawable.
	 */
	private int background(String start) {
		return ((ColorDrawable)find(start).getBackground()).getColor();
	}

	private View screen() {
		return ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Uses a new RoboMenu on each call so that items from an earlier screen do not carry over.
	 */
	private Menu menu() {
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/**
	 * Row 0 is the list's heading. Calling getView with a null convertView inflates a new row view
	 * for every index.
	 */
	private List<String> listed() {
		ListView lv = (ListView)screen();
		List<String> rows = new ArrayList<String>();
		for(int i=0 ; i<lv.getAdapter().getCount() ; i++) {
			rows.add(((TextView)lv.getAdapter().getView(i, null, lv)).getText().toString());
		}
		return rows;
	}

	// "12" → １、２ のキーを押す
	private void keys(String digits) {
		// Maps an ASCII digit to its full-width key label. For example, '7' is 7 above '0', so the
		// result is '０' + 7, which is '７'.
		for(char c : digits.toCharArray()) tap((char)(c - '0' + '０') + "");
	}

	// 分布・平均値・標準偏差を設定して n 回振り、出目を返す
	private List<Double> roll(String mode, String muKeys, String sigmaKeys, int n) {
		// The mode is tapped before "オールクリア" and "平均値" so that the new distribution's fields are
		// the ones being cleared and typed into. A null sigmaKeys skips the standard deviation,
		// which the exponential and Poisson screens do not show.
		tap(mode, "オールクリア", "平均値");
		keys(muKeys);
		if(sigmaKeys != null) {
			tap("標準偏差");
			keys(sigmaKeys);
		}
		tap("設定完了");
		List<Double> values = new ArrayList<Double>();
		for(int i=0 ; i<n ; i++) {
			tap("サイコロを振る");
			// substring(3) drops the three-character prefix "出目：", so "出目：103.2" parses as 103.2.
			values.add(Double.parseDouble(text("出目").substring(3)));
		}
		return values;
	}

	private static double mean(List<Double> values) {
		double sum = 0;
		for(double v : values) sum += v;
		return sum / values.size();
	}

	@Test
	public void startShowsSettings() {
		assertEquals("平均値：000", text("平均値"));
		assertEquals(Color.RED, background("平均値"));
		assertEquals("標準偏差：001", text("標準偏差"));
		assertEquals(Color.GREEN, background("標準偏差"));
		assertTrue(((RadioButton)find("正規分布")).isChecked());
		assertTrue(!((RadioButton)find("指数分布")).isChecked());
		for(String key : new String[] {"１","２","３","４","５","６","７","８","９","０","オールクリア","クリア","→","設定完了","ポアソン分布"}) {
			assertNotNull(key, find(key));
		}
	}

	@Test
	public void keysShiftDigitsIntoThePickedField() {
		// Each key shifts a digit into a three-digit field from the right: 000, then 001, then
		// 012, then 125. Further down, "→" shifts right instead, turning 010 into 001.
		tap("１", "２");
		assertEquals("平均値：012", text("平均値"));
		tap("５");
		assertEquals("平均値：125", text("平均値"));
		tap("標準偏差", "０");
		assertEquals("標準偏差：010", text("標準偏差"));
		assertEquals(Color.RED, background("標準偏差"));
		assertEquals(Color.GREEN, background("平均値"));
		tap("→");
		assertEquals("標準偏差：001", text("標準偏差"));
		tap("クリア");
		assertEquals("標準偏差：000", text("標準偏差"));
		assertEquals("平均値：125", text("平均値"));
		tap("平均値", "オールクリア");
		assertEquals("平均値：000", text("平均値"));
		assertEquals("標準偏差：000", text("標準偏差"));
	}

	@Test
	public void distributionSetsTheLabels() {
		tap("指数分布", "４");
		assertEquals("平均値：1/004", text("平均値"));
		assertNull(find("標準偏差"));
		tap("平均値");
		assertEquals("平均値：1/004", text("平均値"));
		tap("クリア");
		assertEquals("平均値：1/000", text("平均値"));
		tap("ポアソン分布", "７");
		assertEquals("平均値：007", text("平均値"));
		assertNull(find("標準偏差"));
		tap("正規分布");
		assertEquals("平均値：007", text("平均値"));
		assertEquals("標準偏差：001", text("標準偏差"));
	}

	@Test
	public void confirmShowsDiceScreenButRefusesZeroDenominator() {
		// With the denominator still 000, confirming is refused with a toast and the settings
		// screen stays up.
		tap("指数分布", "設定完了");
		assertEquals("平均値の分母には０は設定できません", ShadowToast.getTextOfLatestToast());
		assertNotNull(find("平均値"));
		assertNull(find("サイコロを振る"));

		tap("２", "設定完了");
		assertEquals("出目：未", text("出目"));
		assertEquals("振った回数：0", text("振った回数"));
		for(String b : new String[] {"サイコロを振る","今まで出た目を出た順に表示","今まで出た目を昇順に表示","設定に戻る","リセット"}) {
			assertNotNull(b, find(b));
		}
	}

	@Test
	public void rollsFollowThePickedDistribution() throws InterruptedException {
		// 正規分布 μ=100 σ=10: 両側の裾が出て、平均は 100 付近
		List<Double> normal = roll("正規分布", "100", "010", 400);
		assertEquals("振った回数：400", text("振った回数"));
		// With σ = 10, the thresholds 85 and 115 are 1.5σ from the mean, so 400 draws cross both
		// almost surely. The mean's standard error is 10/√400 = 0.5, which makes the tolerance of
		// 4 equal to eight standard errors.
		assertTrue(Collections.min(normal) < 85);
		assertTrue(Collections.max(normal) > 115);
		assertEquals(100, mean(normal), 4);

		// 指数分布 1/4: 平均は 0.25、負の値は出ない
		tap("設定に戻る");
		List<Double> exponential = roll("指数分布", "4", null, 4000);
		// A rate of 4 gives a mean of 1/4. The standard error over 4000 draws is about 0.004, so
		// the tolerance of 0.04 is loose.
		assertEquals(0.25, mean(exponential), 0.04);
		assertTrue(Collections.min(exponential) >= 0);

		// ポアソン分布 999: 止まらずに 999 付近の整数を返す（止まらなければ別スレッドのまま失敗にする）
		tap("設定に戻る");
		// With n = 0, roll only configures the settings and opens the dice screen.
		roll("ポアソン分布", "999", null, 0);
		// The thread is a daemon so that a call which never returns cannot keep the JVM alive
		// after the 60-second join gives up.
		Thread t = new Thread(new Runnable() { public void run() { activity.rand(); } });
		t.setDaemon(true);
		t.start();
		t.join(60000);
		assertFalse(t.isAlive());
		tap("サイコロを振る", "今まで出た目を出た順に表示");
		for(String row : listed().subList(1, 3)) {
			double v = Double.parseDouble(row.split(":")[1]);
			// Math.rint(v) equals v only when v is a whole number. For a mean of 999, √999 ≈ 31.6,
			// so a tolerance of 200 is about six standard deviations.
			assertEquals(Math.rint(v), v, 0);
			assertEquals(999, v, 200);
		}
	}

	@Test
	public void listInRollOrder() {
		tap("設定完了", "今まで出た目を出た順に表示");
		assertEquals("まだ出目はありません", ShadowToast.getTextOfLatestToast());
		assertNotNull(find("サイコロを振る"));

		tap("設定に戻る");
		List<Double> values = roll("正規分布", "050", "020", 3);
		tap("今まで出た目を出た順に表示");
		List<String> rows = listed();
		assertEquals(4, rows.size());
		assertTrue(rows.get(0).startsWith("《今まで出た目を出た順に表示》"));
		// Each row is "No.", the 1-based index, eight spaces, "出目:" and then the value as
		// Double.toString formats it.
		for(int i=0 ; i<3 ; i++) assertEquals("No." + (i+1) + "        出目:" + values.get(i), rows.get(i+1));
	}

	@Test
	public void listInAscendingOrder() {
		tap("設定完了", "今まで出た目を昇順に表示");
		assertEquals("まだ出目はありません", ShadowToast.getTextOfLatestToast());

		tap("設定に戻る");
		List<Double> values = roll("正規分布", "050", "020", 5);
		tap("今まで出た目を昇順に表示");
		Collections.sort(values);
		List<String> rows = listed();
		assertTrue(rows.get(0).startsWith("《今まで出た目を昇順に表示》"));
		for(int i=0 ; i<5 ; i++) assertEquals("No." + (i+1) + "        出目:" + values.get(i), rows.get(i+1));
	}

	@Test
	public void menuReturnGoesBackToTheSameDiceScreen() {
		List<Double> values = roll("ポアソン分布", "5", null, 2);
		// The dice screen's menu has two items, and neither uses the id Menu.FIRST.
		assertNull(menu().findItem(Menu.FIRST));
		assertEquals(2, menu().size());

		tap("今まで出た目を出た順に表示");
		Menu menu = menu();
		assertEquals("戻る", menu.findItem(Menu.FIRST).getTitle().toString());
		// Going back restores the same dice screen with its count and last roll. One more roll
		// then gives the heading plus 3 values, which is 4 rows.
		activity.onOptionsItemSelected(menu.findItem(Menu.FIRST));
		assertEquals("振った回数：2", text("振った回数"));
		assertEquals("出目：" + values.get(1), text("出目"));
		assertNull(menu().findItem(Menu.FIRST));

		tap("サイコロを振る", "今まで出た目を昇順に表示");
		assertEquals(4, listed().size());
	}

	@Test
	public void backKeepsSettingsAndResetEmptiesRolls() {
		roll("ポアソン分布", "12", null, 3);
		tap("設定に戻る");
		assertEquals("平均値：012", text("平均値"));
		assertTrue(((RadioButton)find("ポアソン分布")).isChecked());

		// Reset empties the earlier rolls, so after one more roll the list has the heading and a
		// single row.
		tap("設定完了", "サイコロを振る", "サイコロを振る", "リセット");
		assertEquals("出目：未", text("出目"));
		assertEquals("振った回数：0", text("振った回数"));
		tap("サイコロを振る", "今まで出た目を出た順に表示");
		assertEquals(2, listed().size());
	}

	@Test
	public void menuPagesLoadInTheWebView() {
		// The WebView is looked up again after each selection, and each page is checked for its
		// URL and whether JavaScript is on.
		activity.onOptionsItemSelected(menu().findItem(Menu.FIRST+1));
		WebView wv = (WebView)activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(wv).getLastLoadedUrl());
		assertTrue(!wv.getSettings().getJavaScriptEnabled());

		activity.onOptionsItemSelected(menu().findItem(Menu.FIRST+2));
		wv = (WebView)activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/home/", shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
	}
}
