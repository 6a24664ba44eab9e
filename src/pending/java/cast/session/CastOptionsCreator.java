/*
 * Rebuilds a CastOptions from a parcel whose fields each carry a header with an id.
 * createFromParcel reads headers until the object's end offset and lets the id pick a typed
 * reader: string, string list, boolean, int, double or a nested object through its CREATOR. It
 * then passes all gathered values to the CastOptions constructor. newArray lets the platform
 * allocate typed arrays for the same type.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.zzj;
import com.google.android.gms.cast.framework.zzl;

import java.util.ArrayList;

import parcel.ParcelHelper;

/** SafeParcelable creator class. */
public final class CastOptionsCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
            // d0 is the offset where this object's data ends; both the loop bound and the final
            // end check depend on it.
            int d0 = ParcelHelper.validateObjectHeader(in);
            // Each local keeps its default (null, false, 0 or 0.0) when its field is absent, and
            // that default reaches the constructor unchanged.
            String s1 = null;
            ArrayList<String> s2 = null;
            LaunchOptions launchOptions = null;
            CastMediaOptions cmo = null;
            ArrayList<String> s3 = null;
            zzj d1 = null;
            zzl data = null;
            boolean flag4 = false;
            boolean flag6 = false;
            boolean flag8 = false;
            boolean flag10 = false;
            boolean flag11 = false;
            boolean flag12 = false;
            boolean flag14 = false;
            int intValue = 0;
            boolean flag16 = false;
            double doubleValue = 0d;
            while (in.dataPosition() < d0) {
                  int data1 = ParcelHelper.readHeader(in);
                  // A field id that appears more than once overwrites the earlier value, so the
                  // last occurrence wins.
                  switch (ParcelHelper.getFieldId(data1)) {
                        case 2:
                              s1 = ParcelHelper.createString(in, data1);
                              break;
                        case 3:
                              s2 = ParcelHelper.createStringList(in, data1);
                              break;
                        case 4:
                              flag4 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 5:
                              // Nested objects in fields 5, 7, 17 and 18 are decoded by their own
                              // type's CREATOR, not by this class.
                              launchOptions = ParcelHelper.createParcelable(in, data1, LaunchOptions.CREATOR);
                              break;
                        case 6:
                              flag6 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 7:
                              cmo = ParcelHelper.createParcelable(in, data1, CastMediaOptions.CREATOR);
                              break;
                        case 8:
                              flag8 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 9:
                              doubleValue = ParcelHelper.readDouble(in, data1);
                              break;
                        case 10:
                              flag10 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 11:
                              flag11 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 12:
                              flag12 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 13:
                              s3 = ParcelHelper.createStringList(in, data1);
                              break;
                        case 14:
                              flag14 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 15:
                              intValue = ParcelHelper.readInt(in, data1);
                              break;
                        case 16:
                              flag16 = ParcelHelper.readBoolean(in, data1);
                              break;
                        case 17:
                              d1 = ParcelHelper.createParcelable(in, data1, zzj.CREATOR);
                              break;
                        case 18:
                              data = ParcelHelper.createParcelable(in, data1, zzl.CREATOR);
                              break;
                        // Ids not listed here, including 1, are skipped using their header, so a
                        // parcel with extra fields still parses.
                        default:
                              ParcelHelper.skipUnknownField(in, data1);
                              break;
                  }
            }
            ParcelHelper.ensureAtEnd(in, d0);
            // Arguments follow field-id order 2 through 18, so adding a field needs a new case, a
            // new local and a matching constructor position.
            return new CastOptions(s1, s2, flag4, launchOptions, flag6, cmo, flag8, doubleValue, flag10, flag11, flag12, s3, flag14, intValue, flag16, d1, data);
      }

      @Override
      public final Object[] newArray(int size) {
            // Object arrays start with every slot null.
            return new CastOptions[size];
      }
}
