/*
 * Round-trips a Bundle through BundleCodec's byte form. It checks that keys and typed values come
 * back equal, including a nested bundle and a string array, and that bytes written for a null
 * bundle cannot be read back.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleCodecTest {

	@Test
	public void bytesOutAndBackGiveTheSameBundle() {
		var inner = new Bundle();
		inner.putLong("at", 1_700_000_000_000L);
		var bundle = new Bundle();
		bundle.putString("name", "rewards");
		bundle.putInt("flow", 3);
		bundle.putStringArray("tabs", new String[] {"auctions", "donations"});
		bundle.putBundle("inner", inner);

		// Keys are compared below as a set, so the order in which entries come back does not
		// matter.
		var back = BundleCodec.fromBytes(BundleCodec.toBytes(bundle));

		assertEquals(bundle.keySet(), back.keySet());
		assertEquals("rewards", back.getString("name"));
		assertEquals(3, back.getInt("flow"));
		assertArrayEquals(new String[] {"auctions", "donations"}, back.getStringArray("tabs"));
		assertEquals(1_700_000_000_000L, back.getBundle("inner").getLong("at"));
	}

	@Test
	public void bytesOfANullBundleThrowWhenRead() {
		var bytes = BundleCodec.toBytes(null);

		// toBytes accepts null without throwing; the failure only appears when the bytes are read.
		assertThrows(NullPointerException.class, () -> BundleCodec.fromBytes(bytes));
	}
}
