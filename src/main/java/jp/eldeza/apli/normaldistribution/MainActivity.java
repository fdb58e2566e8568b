/*
 * Runs a single-screen sampler that draws values from a normal, exponential or Poisson
 * distribution, using parameters typed on a keypad. dspScrnSetting builds the entry screen once.
 * Key handlers edit the two three-digit strings in dataText through selectText, and show them
 * according to select, the chosen radio button. The confirm button parses the strings into mu and
 * sigma, calls resetDice and then dspScrnDice. Each roll there calls rand, which appends one
 * sample to alSave. The list screens read alSave and set menuflg, so the options menu offers a
 * return item whose handler calls dspScrnDice, which then reuses the existing dice layout.
 */
package jp.eldeza.apli.normaldistribution;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity 
{
	/**
	 * Menu item id for returning from a list screen. It is distinct from the ids Menu.FIRST+1 and
	 * Menu.FIRST+2 used for the other two items.
	 */
	final private int MENU_RETURN = Menu.FIRST;

	// 定数
	private static final int MU = 0;
	/**
	 * MU and SIGMA are the indexes into dataText and the only two values selectText takes.
	 */
	private static final int SIGMA = 1;

	// 画面レイアウト・レイアウト部品
	private TableLayout settingLayout = null;
	private TextView tvMu    = null;
	private TextView tvSigma = null;

	private TableLayout diceLayout = null;
	private TextView tvDice = null;
	private TextView tvCnt = null;
	private Button buttonDice = null;

	// その他
	private int selectText = MU;
	/**
	 * Every key handler keeps both entries at exactly three digit characters, so the confirm
	 * button's parseInt yields 0 to 999. The defaults give mu 0 and sigma 1.
	 */
	private String[] dataText = {"000","001"};
	/**
	 * Counts digit keys while they are built, so each key captures its own label value.
	 */
	private int num = 0;
	private boolean blUnq = false;
	private double dice = 0;
	private int mu = 0;
	private int sigma = 0;
	/**
	 * Rolls since the last reset; it equals alSave's size, because each roll increments it once
	 * and rand adds once.
	 */
	private int cnt = 0;
	private static final int FP = LayoutParams.FILL_PARENT;
	private static final int WC = LayoutParams.WRAP_CONTENT;
    private int SCREEN_WIDTH = 0;
	/**
	 * Stays null until resetDice runs. The confirm button always calls resetDice before showing
	 * the dice screen, so rand and the list screens can use it.
	 */
	private ArrayList<Double> alSave = null;
	/**
	 * True while a list screen is showing. It adds the return menu item and makes dspScrnDice
	 * reuse the old layout instead of rebuilding it.
	 */
	private boolean menuflg = false;
	/**
	 * Holds the radio button id: 0 selects the normal formula in rand, 1 the exponential and 2 the
	 * Poisson. Every label handler switches on it to decide what the mu and sigma fields show.
	 */
	private int select = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// ステータスバーを消す
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTheme(android.R.style.Theme_Holo);

		//画面幅を取得
		Display disp = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Width in pixels, later divided to size the dice screen's buttons into halves and thirds.
        SCREEN_WIDTH = disp.getWidth();// 端末ごとに異なる画面幅取得

        dspScrnSetting();
	}

	// トーストメッセージ表示
	public void displayMessage(String msg) 
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	// 設定画面表示
	public void dspScrnSetting()
	{
		// 設定画面表示済の場合は設定画面ビューを再表示する
		if(settingLayout != null)
		{
			// Reusing the built layout keeps the typed values, the radio choice and the highlight
			// intact when coming back from the dice screen.
			setContentView(settingLayout);
			return;
		}

		// 画面レイアウト作成（Java疑似HTML）
		settingLayout = new TableLayout(this);
		settingLayout.setBackgroundColor(Color.WHITE);
		settingLayout.setGravity(Gravity.CENTER);
		{	// 平均・標準偏差表示行
			{
				tvMu = new TextView(this);
				tvMu.setText("平均値："+dataText[MU]);
				tvMu.setGravity(Gravity.CENTER);
				tvMu.setSingleLine();
				tvMu.setBackgroundColor(Color.RED);
				tvMu.setTextColor(Color.BLACK);
				tvMu.setTextSize(20);
				tvMu.setOnClickListener(
						new View.OnClickListener() 
						{
							public void onClick(View v) 
							{
								// 表示を更新	平均テキスト→赤、標準偏差→緑
								TextView tv = (TextView)v;
								// In mode 1 the mean shows as "1/n", because rand divides by mu
								// there, so mu is the denominator of the mean.
								switch(select) {
								case 0 :
								case 2 :
									tv.setText("平均値："+dataText[MU]);
									break;
								case 1 :
									tv.setText("平均値：1/"+dataText[MU]);
									break;
								}
								tv.setBackgroundColor(Color.RED);
								tvSigma.setBackgroundColor(Color.GREEN);

								selectText = MU;// 選択対象を更新
							}
						}
				);
				settingLayout.addView(tvMu);
				br(settingLayout);
			}
			{
				tvSigma = new TextView(this);
				tvSigma.setText("標準偏差："+dataText[SIGMA]);
				tvSigma.setGravity(Gravity.CENTER);
				tvSigma.setSingleLine();
				tvSigma.setBackgroundColor(Color.GREEN);
				tvSigma.setTextColor(Color.BLACK);
				tvSigma.setTextSize(20);
				tvSigma.setOnClickListener(
						new View.OnClickListener()
						{
							public void onClick(View v)
							{
								// 表示を更新	平均テキスト→緑、標準偏差→赤
								switch(select) {
								case 0 :
									TextView tv = (TextView)v;
									tv.setText("標準偏差："+dataText[SIGMA]);
									tv.setBackgroundColor(Color.RED);
									break;
								case 1 :
								case 2 :
									tv = (TextView)v;
									tv.setText("");
									return;// 標準偏差の無い分布では平均値を選んだまま
								}

								// Reached only in mode 0; the other modes return earlier, so SIGMA
								// is never selected while it is hidden.
								tvMu.setBackgroundColor(Color.GREEN);

								selectText = SIGMA;
							}
						}
				);
				settingLayout.addView(tvSigma);
				br(settingLayout);
			}
		}
		// 選択ボタン群
		{
			final RadioGroup	rgSelect = new RadioGroup(this);
			rgSelect.setOrientation(RadioGroup.HORIZONTAL);
			rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				/** ラジオボタンのどれかが選択された時に呼び出される */
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The buttons get ids 0 to 2 through setId below, so checkedId lands directly
					// in select. Every case resets selectText to MU, so keys never edit a sigma
					// that is not displayed.
					select = checkedId;
					switch(select) {
					case 0 :
						tvMu.setText("平均値："+dataText[MU]);
						tvMu.setBackgroundColor(Color.RED);
						selectText = MU;
						tvSigma.setText("標準偏差："+dataText[SIGMA]);
						tvSigma.setBackgroundColor(Color.GREEN);
						break;
					case 1 :
						tvMu.setText("平均値：1/"+dataText[MU]);
						tvMu.setBackgroundColor(Color.RED);
						selectText = MU;
						tvSigma.setText("");
						tvSigma.setBackgroundColor(Color.WHITE);
						break;
					case 2 :
						tvMu.setText("平均値："+dataText[MU]);
						tvMu.setBackgroundColor(Color.RED);
						selectText = MU;
						tvSigma.setText("");
						tvSigma.setBackgroundColor(Color.WHITE);
						break;

					}
				}
			});

			final TableRow trSelect = new TableRow(this);
			// 不揃いな幅を持つラジオボタンを並べる
			RadioButton rbText1 = new RadioButton(this);
			rbText1.setText("正規分布 ");
			rbText1.setTextColor(Color.BLACK);
			rbText1.setTextSize(14);
			rbText1.setHeight(50);
			// Ids must match the select cases 0, 1 and 2 used throughout the file.
			rbText1.setId(0);
			rbText1.setEnabled(true);
			rbText1.setChecked(true);

			rgSelect.addView(rbText1);

			RadioButton rbText2 = new RadioButton(this);
			rbText2.setText("指数分布 ");
			rbText2.setTextColor(Color.BLACK);
			rbText2.setTextSize(14);
			rbText2.setHeight(50);
			rbText2.setId(1);
			rbText2.setEnabled(true);
			rgSelect.addView(rbText2);

			RadioButton rbText3 = new RadioButton(this);
			rbText3.setText("ポアソン分布 ");
			rbText3.setTextColor(Color.BLACK);
			rbText3.setTextSize(14);
			rbText3.setHeight(50);
			rbText3.setId(2);
			rbText3.setEnabled(true);
			rgSelect.addView(rbText3);


			trSelect.setGravity(Gravity.CENTER);
			trSelect.addView(rgSelect, new TableRow.LayoutParams(FP, FP));

			TableLayout tableLayout = new TableLayout(this);
		    tableLayout.addView(trSelect, new TableRow.LayoutParams(FP, FP));

			settingLayout.addView(tableLayout);
			br(settingLayout);
		}
		// 設定ボタン群
		{
			// Key labels, row by row. The last row has only two entries, so it is built separately
			// after the loop.
			String[][] s = {{" １ "," ２ "," ３ ","オール\nクリア"},{" ４ "," ５ "," ６ ","クリア"},{" ７ "," ８ "," ９ ","→"},{" ０ ", " 設定完了 "}};

			// Rows 0 to 2 put digit keys in columns 0 to 2 and a control key in column 3.
			for(int i=0 ; i<3 ; i++)
			{
				TableRow tr = new TableRow(this);
				tr.setLayoutParams(
						new TableRow.LayoutParams(FP, WC));
				tr.setGravity(Gravity.CENTER);
				settingLayout.addView(tr);

				for(int j=0 ; j<4 ; j++)
				{
					Button b = new Button(this);
					b.setText(s[i][j]);
					switch(j)
					{
					case 3 :
						switch(i)
						{
						case 0 :
							b.setOnClickListener(
									new View.OnClickListener() 
									{
										public void onClick(View v) 
										{
											// 平均値・標準偏差ともにクリア
											dataText[MU] = "000";
											dataText[SIGMA] = "000";

											switch(select) {
											case 0 :
												tvMu.setText("平均値："+dataText[MU]);
												tvSigma.setText("標準偏差："+dataText[SIGMA]);
												break;
											case 1 :
												tvMu.setText("平均値：1/"+dataText[MU]);
												tvSigma.setText("");
												break;
											case 2 :
												tvMu.setText("平均値："+dataText[MU]);
												tvSigma.setText("");
												break;
											}


										}
									}
							);
							break;
						case 1 :
							b.setOnClickListener(
									new View.OnClickListener() 
									{
										public void onClick(View v)
										{
											// 一方の表示をクリア
											dataText[selectText] = "000";

											switch(selectText) {
											case MU :
												switch(select) {
												case 0 :
													tvMu.setText("平均値："+dataText[MU]);
													break;
												case 1 :
													tvMu.setText("平均値：1/"+dataText[MU]);
													break;
												case 2 :
													tvMu.setText("平均値："+dataText[MU]);
													break;
												}
												break;
											case SIGMA :
												switch(select) {
												case 0 :
													tvSigma.setText("標準偏差："+dataText[SIGMA]);
													break;
												case 1 :
													tvSigma.setText("");
													break;
												case 2 :
													tvSigma.setText("");
													break;
												}
												break;
											}
										}
									}
							);
							break;
						case 2 :
							b.setOnClickListener(
									new View.OnClickListener() 
									{
										public void onClick(View v)
										{
											// Right shift drops the last digit and pads a leading
											// zero, so "125" becomes "012" and the length stays
											// three.
											dataText[selectText] = "0"+dataText[selectText].substring(0,2);// １ケタ右シフト


											switch(select) {
											case 0 :
												tvMu.setText("平均値："+dataText[MU]);
												tvSigma.setText("標準偏差："+dataText[SIGMA]);
												break;
											case 1 :
												tvMu.setText("平均値：1/"+dataText[MU]);
												tvSigma.setText("");
												break;
											case 2 :
												tvMu.setText("平均値："+dataText[MU]);
												tvSigma.setText("");
												break;
											}


										}
									}
							);
							break;
						}
						break;
					default :
						// num is incremented before each listener is created, and the strNum field
						// initializer captures it then, so the keys read 1 to 9 in row order. This
						// depends on the layout being built only once.
						num++;// １→２→…→９ 数字キーごとに１加算
						b.setOnClickListener(
								new View.OnClickListener() 
								{
									String strNum = num + "";
									public void onClick(View v) 
									{
										// Left shift appends the pressed digit and drops the
										// first, so "012" followed by 5 becomes "125". The value
										// can never exceed three digits.
										dataText[selectText] = dataText[selectText].substring(1) + strNum;// １ケタ左シフト


										switch(select) {
										case 0 :
											tvMu.setText("平均値："+dataText[MU]);
											tvSigma.setText("標準偏差："+dataText[SIGMA]);
											break;
										case 1 :
											tvMu.setText("平均値：1/"+dataText[MU]);
											tvSigma.setText("");
											break;
										case 2 :
											tvMu.setText("平均値："+dataText[MU]);
											tvSigma.setText("");
											break;
										}
									}
								}
						);
						break;
					}
					tr.addView(b);
				}
			}

			{
				final TableRow tr = new TableRow(this);
				final TableRow.LayoutParams tlp = new TableRow.LayoutParams(FP, WC);

				Button b = new Button(this);
				b.setText(s[3][0]);
				b.setOnClickListener(
						new View.OnClickListener() 
						{
							public void onClick(View v) 
							{
								// The zero key uses the same left shift, so "125" becomes "250".
								dataText[selectText] = dataText[selectText].substring(1) + "0";// １ケタ左シフト＆０追加

								switch(select) {
								case 0 :
									tvMu.setText("平均値："+dataText[MU]);
									tvSigma.setText("標準偏差："+dataText[SIGMA]);
									break;
								case 1 :
									tvMu.setText("平均値：1/"+dataText[MU]);
									tvSigma.setText("");
									break;
								case 2 :
									tvMu.setText("平均値："+dataText[MU]);
									tvSigma.setText("");
									break;
								}
							}
						}
				);
				tr.addView(b, tlp);

				tr.setGravity(Gravity.CENTER);

				final TableRow.LayoutParams tlp2 = 
					new TableRow.LayoutParams(FP, WC);
				// Spanning three columns makes the confirm button fill the rest of the row beside
				// the zero key.
				tlp2.span = 3;

				b = new Button(this);
				b.setText(s[3][1]);
				b.setOnClickListener(
						new View.OnClickListener() 
						{
							public void onClick(View v) 
							{
								// Each string is exactly three digits, so these parse without
								// error to values from 0 to 999.
								mu = Integer.parseInt(dataText[MU]);// 平均値を整数化
								sigma = Integer.parseInt(dataText[SIGMA]);// 標準偏差を整数化

								switch(select) {
								case 0 :
									resetDice();
									dspScrnDice();
									break;
								case 1 :
									// A zero mu is rejected here because the exponential branch of
									// rand divides by mu. In that case the screen stays on the
									// settings and nothing is reset.
									if(mu == 0) {
										displayMessage("平均値の分母には０は設定できません");
									}else {
										resetDice();
										dspScrnDice();
									}
									break;
								case 2 :
									resetDice();
									dspScrnDice();
									break;
								}
							}
						}
				);
				tr.addView(b, tlp2);

				settingLayout.addView(tr);
			}
		}

		setContentView(settingLayout);// 再描画
	}

	// サイコロ画面表示
	public void dspScrnDice()
	{
		// menuflg is set by the list buttons. Returning then keeps the current rolls and labels,
		// and clearing the flag makes the next call from the settings screen build a fresh layout.
		if(menuflg) {
			menuflg = false;
			setContentView(diceLayout);
			return;
		}

		// 画面レイアウト作成（Java疑似HTML）
		diceLayout = new TableLayout(this);
		diceLayout.setBackgroundColor(Color.WHITE);
		diceLayout.setGravity(Gravity.CENTER);
		{	// 出目・回数表示行
			{
				tvDice = new TextView(this);
				tvDice.setText("出目：未");
				tvDice.setGravity(Gravity.CENTER);
				tvDice.setSingleLine();
				tvDice.setTextColor(Color.RED);
				tvDice.setTextSize(20);
				diceLayout.addView(tvDice);
				br(diceLayout);
			}
			{
				tvCnt = new TextView(this);
				tvCnt.setText("振った回数："+cnt);
				tvCnt.setGravity(Gravity.CENTER);
				tvCnt.setSingleLine();
				tvCnt.setTextColor(Color.BLACK);
				tvCnt.setTextSize(10);
				diceLayout.addView(tvCnt);
				br(diceLayout);
			}
		}
		// 操作ボタン群
		{
			buttonDice = new Button(this);
			buttonDice.setText("サイコロを振る");
			buttonDice.setEnabled(true);
			buttonDice.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							// The count is raised before rand, so the label and alSave's size
							// agree after each roll.
							cnt++;
							rand();
							tvDice.setText("出目："+dice);
							tvCnt.setText("振った回数："+cnt);
						}
					}
			);
			diceLayout.addView(buttonDice);
			br(diceLayout);

			final TableRow tr = new TableRow(this);
			tr.setLayoutParams(new TableRow.LayoutParams(FP, WC));
			tr.setGravity(Gravity.CENTER);
			diceLayout.addView(tr);

			Button b = new Button(this);
			b.setText("今まで出た目を\n出た順に表示");
			b.setWidth(SCREEN_WIDTH / 2);
			b.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							// This guard ensures alSave holds at least one value before either
							// list screen reads it.
							if(cnt == 0) {
								displayMessage("まだ出目はありません");
							}else {
								menuflg = true;
								dspScrnDemeList();
							}
						}
					}
			);
			tr.addView(b);

			b = new Button(this);
			b.setText("今まで出た目を\n昇順に表示");
			b.setWidth(SCREEN_WIDTH / 2);
			b.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							if(cnt == 0) {
								displayMessage("まだ出目はありません");
							}else {
								menuflg = true;
								dspScrnSortList();
							}
						}
					}
			);
			tr.addView(b);

			final TableRow tr3 = new TableRow(this);
			tr3.setLayoutParams(new TableRow.LayoutParams(FP, WC));
			tr3.setGravity(Gravity.CENTER);
			if(blUnq)diceLayout.addView(tr3);
			br(diceLayout);

			final TableRow tr2 = new TableRow(this);
			tr2.setLayoutParams(new TableRow.LayoutParams(FP, WC));
			tr2.setGravity(Gravity.CENTER);
			diceLayout.addView(tr2);

			b = new Button(this);
			b.setText("設定に戻る");
			b.setWidth(SCREEN_WIDTH / 3);
			b.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							// The settings layout is reused, so the typed mu, sigma and mode are
							// still there.
							dspScrnSetting();
						}
					}
			);
			tr2.addView(b);

			b = new Button(this);
			b.setText("リセット");
			b.setWidth(SCREEN_WIDTH / 3);
			b.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							// menuflg is false while this screen is shown, so dspScrnDice rebuilds
							// the whole layout with an empty history.
							resetDice();
							dspScrnDice();
							tvDice.setText("出目：未");
							tvCnt.setText("振った回数："+cnt);
							buttonDice.setText("サイコロを振る");
							buttonDice.setEnabled(true);
						}
					}
			);
			tr2.addView(b);

		}

		setContentView(diceLayout);// 再描画
	}

	// サイコロ出目リスト表示画面
	public void dspScrnDemeList()
	{
		// リストに一覧を格納
		List<String> list = new ArrayList<String>();
		list.add("《今まで出た目を出た順に表示》\n※MENUボタン押下、「戻る」選択で戻ります");
		int i=1;
		// Entries are numbered from 1 in the order they were rolled, after one header line.
		for(Iterator<Double> iterator = alSave.iterator(); iterator.hasNext(); ) {
		    list.add("No." + i + "        出目:" +iterator.next());
		    i++;
		}

		// 一覧リストをリストビューに反映
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this,
						R.layout.listview, list);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		setContentView(listView);// 再描画
	}

	// サイコロ出目昇順リスト表示画面
	public void dspScrnSortList()
	{
		// リストに一覧を格納
		List<String> list = new ArrayList<String>();
		// ArrayList→ArrayListシャローコピー
		ArrayList<Double> sortedArrayList = (ArrayList<Double>)alSave.clone();
		// Sorts ascending by Double's natural order.
		Collections.sort(sortedArrayList);
		list.add("《今まで出た目を昇順に表示》\n※MENUボタン押下、「戻る」選択で戻ります");
		int i=1;
		for(Iterator<Double> iterator = sortedArrayList.iterator(); iterator.hasNext(); ) {
		    list.add("No." + i + "        出目:" +iterator.next());
		    i++;
		}

		// 一覧リストをリストビューに反映
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this,
						R.layout.listview, list);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		setContentView(listView);// 再描画
	}

	//OptionsMenu作成
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		super.onCreateOptionsMenu( menu );

		// Builds the first menu; onPrepareOptionsMenu rebuilds it before each display.
		if(menuflg) menu.add( 0, MENU_RETURN, 0, "戻る" );
		menu.add( 0, Menu.FIRST+1, 0, "プライバシーポリシー" );
		menu.add( 0, Menu.FIRST+2, 0, "Example Apps Home Page" );
		return true;
	}

	//OptionsMenuPrepare
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing and re-adding each time lets the return item appear only while menuflg is true.
		menu.clear();

		if(menuflg) menu.add( 0, MENU_RETURN, 0, "戻る" );
		menu.add( 0, Menu.FIRST+1, 0, "プライバシーポリシー" );
		menu.add( 0, Menu.FIRST+2, 0, "Example Apps Home Page" );
		return true;
	}

	//OptionsMenuSelect
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		switch( item.getItemId() ) {
		case MENU_RETURN:
			// dspScrnDice sees menuflg still set, clears it and shows the saved dice layout
			// unchanged.
			dspScrnDice();
			return true;
		case Menu.FIRST+1:
			// Swaps the whole content for a layout with a WebView. It loads a static page without
			// JavaScript.
			setContentView(R.layout.main);
			WebView wv1 = findViewById(R.id.webview);
			wv1.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
			return true;
		case Menu.FIRST+2:
			setContentView(R.layout.main);
			WebView wv2 = findViewById(R.id.webview);
			// Only the home page item turns JavaScript on.
			wv2.getSettings().setJavaScriptEnabled(true);
			wv2.loadUrl("https://apps.example/home/");
			return true;
		}
		return false;
	}

	// 出目リセット
	public void resetDice() 
	{
		// Starts a new history and drops the old one. This must run before rand, which adds to
		// alSave.
		cnt = 0;

		alSave = new ArrayList<Double>();
	}

	// サイコロを振り、結果を格納する
	public void rand() 
	{
		// Two generators seeded neither from the clock nor from each other, so X and Y are
		// independent and rolls made close in time are not alike.
		Random randomX = new Random();
		Random randomY = new Random();

		// Both draws lie in [0, 1).
		double X = randomX.nextDouble();
		double Y = randomY.nextDouble();

		switch(select) {
		case 0 :
			// Box–Muller transform. For example, X = 0.5, Y = 0, sigma 10 and mu 50 give
			// sqrt(1.386) = 1.177, times cos 0 = 1, times 10, plus 50, which is 61.77.
			dice =  Math.sqrt(-2.0*Math.log(X) ) * Math.cos(2.0 * Math.PI * Y) * sigma + mu;
			break;
		case 1 :
			// Inverse-CDF sampling for the exponential distribution. mu holds the denominator of
			// the "1/mu" shown in the mean field, so mu = 4 gives rate 4 and mean 1/4. A zero mu
			// is rejected by the confirm button before this point.
			dice = -1 * Math.log(1.0-X)/mu;
			// For example, X = 0.5 and mu = 4 give -ln 0.5 / 4 = 0.693 / 4 ≈ 0.173.
			break;
		case 2 :
			// Counts loop steps, so the result is a whole number even though it is stored as a
			// double.
			dice = 0.0;
			// Knuth's multiplication method for Poisson sampling, on logarithms. It keeps adding
			// the logarithms of uniform values until the sum drops below -mu and counts the steps,
			// so the product never underflows and values up to 999 also return.
			X = Math.log(X);
			// For example, with mu = 2 the threshold is -2. ln 0.5 = -0.693 passes; adding ln 0.3
			// gives -1.897 with dice 1; adding ln 0.8 gives -2.120 with dice 2. The loop stops and
			// the roll is 2.
			while (X >= -mu) {
				X += Math.log(randomX.nextDouble());
				dice++;
			}
		}

		// Every roll is appended in order, which the unsorted list screen shows as is.
		alSave.add(dice);// リストに出目を格納する

	}

	// 改行挿入
	public void br(ViewGroup v) {
		// An empty single-line TextView used as vertical spacing between rows.
		final TextView tv = new TextView(this);
		tv.setText("");
		tv.setSingleLine();
		v.addView(tv);
	}

}
