/*
 * Rebuilds a zzl from a parcel. It reads field headers until the end offset from the object header
 * check; field 2 supplies the int and every other id is skipped.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.zzl;

import parcel.ParcelHelper;

public final class IntStateCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
            int end = ParcelHelper.validateObjectHeader(in);
            // Stays 0 when field 2 is absent; if it appears twice, the last value read wins.
            int data = 0;
            while (in.dataPosition() < end) {
                  int Data = ParcelHelper.readHeader(in);
                  if (ParcelHelper.getFieldId(Data) != 2) ParcelHelper.skipUnknownField(in, Data);
                  else data = ParcelHelper.readInt(in, Data);
            }
            ParcelHelper.ensureAtEnd(in, end);
            return new zzl(data);
      }

      @Override
      public final Object[] newArray(int size) {
            return new zzl[size];
      }
}
