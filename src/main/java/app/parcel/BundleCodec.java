/*
 * Converts a Bundle to bytes and back by marshalling it through a pooled Parcel, reading it back
 * with this class's loader.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Objects;

public class BundleCodec {

	public interface Callback<T> { void accept(T t); }

	public static byte[] toBytes(Bundle bundle) {
		var parcel = Parcel.obtain();
		parcel.writeBundle(bundle);
		var bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

	public static Bundle fromBytes(byte[] bytes) {
		var parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the position at the end of the data, so readBundle would find nothing
		// without this rewind.
		parcel.setDataPosition(0);
		var bundle = parcel.readBundle(BundleCodec.class.getClassLoader());
		parcel.recycle();
		// Throws if the bytes encoded a null bundle.
		Objects.requireNonNull(bundle);
		return bundle;
	}
}
