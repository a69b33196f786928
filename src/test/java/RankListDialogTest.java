/*
 * Robolectric tests that show RankListDialog against a RankServer on a free port and inspect the
 * rows of its ListView. They cover portrait, landscape and a type expected to close the dialog,
 * and separately drive RankListAdapter with twenty rows. Before each test the server starts and
 * the shared RankBiz is pointed at it; after each it is stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telrelix.gamecenter.sdk.offline.biz.RankBiz;
import com.telrelix.gamecenter.sdk.offline.models.Rank;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.RankListAdapter;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.RankListDialog;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RankListDialogTest {

	private HttpServer server;
	/**
	 * JUnit creates a new test object for each test, so each test gets a fresh activity.
	 */
	private Activity activity = Robolectric.setupActivity(Activity.class);

	@Before
	public void startServer() throws Exception {
		server = RankServer.start(0, Path.of("stubs/scores.txt"));
		RankBiz.getInstance().setServerUrl("http://localhost:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Shows the dialog as a game does and waits for the loader's result on the main looper. */
	private RankListDialog show(int type) throws Exception {
		RankListDialog dialog = new RankListDialog(activity, type);
		dialog.show();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Runs what show() queued on the main looper, which lets the dialog start its load.
		main.idle();
		// Polls at 10 ms, up to 400 times (about 4 seconds), until the loader has posted its
		// result to the main looper; the second idle then runs that result.
		for (int i = 0; i < 400 && main.isIdle(); i++) {
			Thread.sleep(10);
		}
		main.idle();
		return dialog;
	}

	private static String text(ViewGroup row, int child) {
		return ((TextView) row.getChildAt(child)).getText().toString();
	}

	@Test
	public void showsRanksInPortrait() throws Exception {
		RankListDialog dialog = show(1);
		assertTrue(dialog.isShowing());
		// The list is expected as the first child of the view group with this id.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(0x100B)).getChildAt(0);
		ViewGroup first = (ViewGroup) list.getChildAt(0);
		// The first two rows are expected to show an image in place of the rank, and the third
		// shows rank 3 as the zero-padded text "03".
		assertTrue(first.getChildAt(0) instanceof ImageView);
		assertEquals("bob", text(first, 1));
		assertEquals("1200", text(first, 2));
		assertTrue(((ViewGroup) list.getChildAt(1)).getChildAt(0) instanceof ImageView);
		ViewGroup third = (ViewGroup) list.getChildAt(2);
		assertEquals("03", text(third, 0));
		assertEquals("alice", text(third, 1));
		assertEquals("900", text(third, 2));
	}

	@Test
	@Config(qualifiers = "land")
	public void showsRanksInLandscape() throws Exception {
		RankListDialog dialog = show(2);
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(0x100B)).getChildAt(0);
		assertEquals(2, list.getChildCount());
		assertEquals("grace", text((ViewGroup) list.getChildAt(1), 1));
	}

	@Test
	public void typeWithNoScoresCloses() throws Exception {
		// Type 3 is expected to leave the dialog closed instead of showing an empty list.
		assertFalse(show(3).isShowing());
	}

	@Test
	public void longListScrollsToItsEnd() {
		ArrayList<Rank> ranks = new ArrayList<Rank>();
		for (int i = 1; i <= 20; i++) {
			ranks.add(new Rank(i, "player" + i, 1000 - i));
		}
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(new RankListAdapter(activity, ranks));
		// Forty scrolls of 100 pixels, with a layout pass before each, go well past twenty rows,
		// so the list should end at its last row, index 19.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			list.scrollListBy(100);
		}
		assertEquals(19, list.getLastVisiblePosition());
		assertEquals("20", text((ViewGroup) list.getChildAt(list.getChildCount() - 1), 0));

		// A null list is expected to give an adapter with no rows rather than an error.
		list.setAdapter(new RankListAdapter(activity, null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getChildCount());
	}
}
