/*
 * Rebuilds ImageHints from a parcel written as a run of id-tagged fields. Fields 2, 3 and 4 are
 * read as ints and passed to the ImageHints constructor in that order. Any other field id is
 * skipped, so extra fields do not stop the read.
 */
package app.cast.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.ImageHints;

import parcel.ParcelHelper;

public final class ImageHintsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelHelper.readHeaderEnd(parcel);
      // Any of the three fields missing from the parcel stays 0 in the built ImageHints.
      int field2 = 0;
      int field3 = 0;
      int field4 = 0;

      // Runs until the read position reaches end. Field order does not matter, and a field that
      // appears twice keeps its last value.
      while(parcel.dataPosition() < end) {
         int header = ParcelHelper.readFieldHeader(parcel);
         int fieldId = ParcelHelper.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  ParcelHelper.skipField(parcel, header);
               } else {
                  field4 = ParcelHelper.readIntField(parcel, header);
               }
            } else {
               field3 = ParcelHelper.readIntField(parcel, header);
            }
         } else {
            field2 = ParcelHelper.readIntField(parcel, header);
         }
      }

      ParcelHelper.checkEnd(parcel, end);
      return new ImageHints(field2, field3, field4);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ImageHints[size];
   }
}
