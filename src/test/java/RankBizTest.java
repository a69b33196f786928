/*
 * Tests RankBiz against a RankServer started on a free port with stubs/scores.txt, pointing the
 * shared instance at it through setServerUrl. One test checks that type 2 rows come back in the
 * server's order with their fields; the other expects null when nothing is listening.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.telrelix.gamecenter.sdk.offline.biz.RankBiz;
import com.telrelix.gamecenter.sdk.offline.models.Rank;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Test;

public class RankBizTest {

	@Test
	public void fetchesRanksInServerOrder() throws Exception {
		HttpServer server = RankServer.start(0, Path.of("stubs/scores.txt"));
		try {
			// The singleton keeps this URL after the test, until another test sets its own.
			RankBiz.getInstance().setServerUrl("http://localhost:" + server.getAddress().getPort());
			ArrayList<Rank> ranks = RankBiz.getInstance().getRankList(2);
			assertEquals(2, ranks.size());
			assertEquals(1, ranks.get(0).getRankNum());
			assertEquals("heidi", ranks.get(0).getUsername());
			assertEquals(75, ranks.get(0).getScore());
			assertEquals("grace", ranks.get(1).getUsername());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noServerGivesNull() throws Exception {
		HttpServer server = RankServer.start(0, Path.of("stubs/scores.txt"));
		String url = "http://localhost:" + server.getAddress().getPort();
		// Stopping the server before the call leaves a port with nothing listening, so the
		// connection fails and getRankList returns null.
		server.stop(0);
		RankBiz.getInstance().setServerUrl(url);
		assertNull(RankBiz.getInstance().getRankList(1));
	}
}
