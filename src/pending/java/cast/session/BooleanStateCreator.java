/*
 * Rebuilds a zzj from a parcel. It reads field headers until the end offset given by the object
 * header check; field 2 supplies the boolean and every other id is skipped.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.zzj;

import parcel.ParcelHelper;

/** SafeParcelable creator class. */
public final class BooleanStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = ParcelHelper.validateObjectHeader(in);
        // Stays false when field 2 is absent; if it appears twice, the last value read wins.
        boolean data = false;
        while (in.dataPosition() < end) {
            int Data = ParcelHelper.readHeader(in);
            if (ParcelHelper.getFieldId(Data) != 2) ParcelHelper.skipUnknownField(in, Data);
            else data = ParcelHelper.readBoolean(in, Data);
        }
        ParcelHelper.ensureAtEnd(in, end);
        return new zzj(data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzj[size];
    }
}
