/*
 * Reads NotificationOptions back from a parcel of id-tagged fields. Each field id selects a reader
 * and a local: 2 is a string list, 3 an int array, 4 a long, 5 a string, 6 through 32 ints, 33 a
 * binder, and 34 and 35 booleans. Other ids are skipped. The loop runs until the parcel position
 * reaches the end offset from the header. checkEnd is then called with that offset, and all 34
 * values go to the NotificationOptions constructor in field-id order.
 */
package app.cast.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;

import parcel.ParcelHelper;

public final class NotificationOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is compared with dataPosition below, so it marks the parcel position where this
      // object's fields stop.
      int end = ParcelHelper.readHeaderEnd(parcel);
      // Defaults for absent fields: null for the list, array, string and binder, 0 for the long
      // and the ints, and false for both booleans.
      ArrayList<String> stringList = null;
      int[] intArray = null;
      long longValue = 0L;
      String stringValue = null;
      IBinder binder = null;
      boolean flag34 = false;
      boolean flag35 = false;
      // field6 through field32 share their numbers with the parcel field ids, so case N always
      // writes fieldN; for example, id 17 lands in field17.
      int field6 = 0;
      int field7 = 0;
      int field8 = 0;
      int field9 = 0;
      int field10 = 0;
      int field11 = 0;
      int field12 = 0;
      int field13 = 0;
      int field14 = 0;
      int field15 = 0;
      int field16 = 0;
      int field17 = 0;
      int field18 = 0;
      int field19 = 0;
      int field20 = 0;
      int field21 = 0;
      int field22 = 0;
      int field23 = 0;
      int field24 = 0;
      int field25 = 0;
      int field26 = 0;
      int field27 = 0;
      int field28 = 0;
      int field29 = 0;
      int field30 = 0;
      int field31 = 0;
      int field32 = 0;

      // The order of fields in the parcel does not matter. Each case overwrites its local, so if
      // an id appears twice the later value wins.
      while(parcel.dataPosition() < end) {
         int header = ParcelHelper.readFieldHeader(parcel);
         // The header read above is passed on unchanged to whichever reader, or to skipField,
         // handles this field.
         switch(ParcelHelper.getFieldId(header)) {
         case 2:
            stringList = ParcelHelper.readStringList(parcel, header);
            break;
         case 3:
            intArray = ParcelHelper.readIntArray(parcel, header);
            break;
         case 4:
            longValue = ParcelHelper.readLongField(parcel, header);
            break;
         case 5:
            stringValue = ParcelHelper.readStringField(parcel, header);
            break;
         case 6:
            field6 = ParcelHelper.readIntField(parcel, header);
            break;
         case 7:
            field7 = ParcelHelper.readIntField(parcel, header);
            break;
         case 8:
            field8 = ParcelHelper.readIntField(parcel, header);
            break;
         case 9:
            field9 = ParcelHelper.readIntField(parcel, header);
            break;
         case 10:
            field10 = ParcelHelper.readIntField(parcel, header);
            break;
         case 11:
            field11 = ParcelHelper.readIntField(parcel, header);
            break;
         case 12:
            field12 = ParcelHelper.readIntField(parcel, header);
            break;
         case 13:
            field13 = ParcelHelper.readIntField(parcel, header);
            break;
         case 14:
            field14 = ParcelHelper.readIntField(parcel, header);
            break;
         case 15:
            field15 = ParcelHelper.readIntField(parcel, header);
            break;
         case 16:
            field16 = ParcelHelper.readIntField(parcel, header);
            break;
         case 17:
            field17 = ParcelHelper.readIntField(parcel, header);
            break;
         case 18:
            field18 = ParcelHelper.readIntField(parcel, header);
            break;
         case 19:
            field19 = ParcelHelper.readIntField(parcel, header);
            break;
         case 20:
            field20 = ParcelHelper.readIntField(parcel, header);
            break;
         case 21:
            field21 = ParcelHelper.readIntField(parcel, header);
            break;
         case 22:
            field22 = ParcelHelper.readIntField(parcel, header);
            break;
         case 23:
            field23 = ParcelHelper.readIntField(parcel, header);
            break;
         case 24:
            field24 = ParcelHelper.readIntField(parcel, header);
            break;
         case 25:
            field25 = ParcelHelper.readIntField(parcel, header);
            break;
         case 26:
            field26 = ParcelHelper.readIntField(parcel, header);
            break;
         case 27:
            field27 = ParcelHelper.readIntField(parcel, header);
            break;
         case 28:
            field28 = ParcelHelper.readIntField(parcel, header);
            break;
         case 29:
            field29 = ParcelHelper.readIntField(parcel, header);
            break;
         case 30:
            field30 = ParcelHelper.readIntField(parcel, header);
            break;
         case 31:
            field31 = ParcelHelper.readIntField(parcel, header);
            break;
         case 32:
            field32 = ParcelHelper.readIntField(parcel, header);
            break;
         // Field 33 is the only binder field and is passed to the constructor without further
         // handling.
         case 33:
            binder = ParcelHelper.readBinderField(parcel, header);
            break;
         // Ids 34 and 35 are the only fields read as booleans; both default to false when absent.
         case 34:
            flag34 = ParcelHelper.readBooleanField(parcel, header);
            break;
         case 35:
            flag35 = ParcelHelper.readBooleanField(parcel, header);
            break;
         // Ids outside 2 to 35 go to skipField instead of failing the read, so a parcel with extra
         // fields still decodes.
         default:
            ParcelHelper.skipField(parcel, header);
         }
      }

      // Reached only after the loop exits, once the read position is no longer before end.
      ParcelHelper.checkEnd(parcel, end);
      // Argument order follows the field ids: the four non-int values for ids 2 to 5, then the 27
      // ints for ids 6 to 32, then the binder and the two flags.
      return new NotificationOptions(stringList, intArray, longValue, stringValue, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, binder, flag34, flag35);
   }

   /**
    * Typed as NotificationOptions[] so arrays made through this creator hold the same type that
    * createFromParcel returns.
    */
   @Override
   public final Object[] newArray(int size) {
      return new NotificationOptions[size];
   }
}
