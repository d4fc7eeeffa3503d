/*
 * Checks lookups of LocationDao against the region database shipped in the assets. fresh clears
 * the cached handles so the database is opened again in this test's folder.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.pregn.db.LocationDao;
import com.mivaro.pregn.model.LocationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationDaoTest {

	private LocationDao dao;

	/** The DAO opens region_db.db, which DBHelper copies from the assets on first use. */
	@Before
	public void setUp() throws Exception {
		Host.fresh();
		dao = new LocationDao();
	}

	@Test
	public void findsCitiesOfTheShippedRegionDatabase() {
		// With an empty argument, the shipped data yields 18 cities.
		assertEquals(18, dao.getAllCity("").size());
		LocationBean guangzhou = dao.getCityInfo("广州市");
		assertEquals("440100", guangzhou.getRegion_id());
		assertEquals("广东省广州市", guangzhou.getFull_name());
		assertEquals("440000", guangzhou.getParent_id());
		assertEquals(2, guangzhou.getRegion_level());
		assertEquals("天河区", dao.getCity("天河区").getRegion_name());
	}

	@Test
	public void getCityRetriesWithoutTheTrailingSuffix() {
		// 香港市 is found only on the retry without its trailing suffix. Unknown names and the empty
		// string both give null.
		assertEquals("810000", dao.getCity("香港市").getRegion_id());
		assertNull(dao.getCity("纽约市"));
		assertNull(dao.getCity(""));
	}
}
