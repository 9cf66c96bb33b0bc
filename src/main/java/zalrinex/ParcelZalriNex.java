package zalrinex;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Writes and reads fields framed as [size][id][value]. The size counts from the start of its own
 * slot, so it includes the 8-byte header.
 */
public class ParcelZalriNex extends d.z.a {
    public final int mEnd;
    public int mOpKey;
    public final SparseIntArray mOffsets;
    public int mParcelEnd;
    public int mFieldId;
    public final Parcel mParcel;
    public final int mStart;
    public final String mZalriNexName;

    public ParcelZalriNex(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new d.e.a<String, Method>(),
                new d.e.a<String, Method>(), new d.e.a<String, Class>());
    }

    // Patches the size of the currently open field into its header.
    @Override
    public void a() {
        // A negative mOpKey means no field is open yet (it starts at -1), so the first p() call
        // patches nothing.
        int i = this.mOpKey;
        if (i >= 0) {
            i = this.mOffsets.get(i);
            int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(i);
            // A field opened at 100 with the position now at 112 gets 12 written at 100, covering
            // size, id and one int value.
            this.mParcel.writeInt(dataPosition - i);
            this.mParcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public d.z.a b() {
        // The child starts at the current position. It ends at the current field's end, or at mEnd
        // when no field has been read yet.
        return new ParcelZalriNex(this.mParcel, this.mParcel.dataPosition(), this.mParcelEnd == this.mStart ? this.mEnd : this.mParcelEnd, this.mZalriNexName + "  ", a_4, b, c);
    }

    @Override
    public boolean f() {
        // Any non-zero int reads as true.
        return this.mParcel.readInt() != 0;
    }

    @Override
    public byte[] g() {
        int readInt = this.mParcel.readInt();
        // Any negative length reads as null, matching the -1 that r() writes for null. A length of
        // 0 yields an empty array.
        if (readInt < 0) {
            return null;
        }
        byte[] bArr = new byte[readInt];
        this.mParcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public CharSequence h() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    // Skips forward over field headers until the requested field id is found.
    @Override
    public boolean i(int i) {
        while (true) {
            int i2 = this.mParcelEnd;
            int i3 = this.mEnd;
            boolean z = true;
            // At the end of the range only the last header read can match, and nothing more is
            // read.
            if (i2 >= i3) {
                return this.mFieldId != i ? false : z;
            } else {
                int i4 = this.mFieldId;
                if (i4 == i) {
                    return true;
                }
                // Ids are compared as decimal strings, so 10 sorts before 9. Fields must be
                // written in that order, or a later one is taken as absent.
                if (String.valueOf(i4).compareTo(String.valueOf(i)) > 0) {
                    return false;
                }
                this.mParcel.setDataPosition(this.mParcelEnd);
                i4 = this.mParcel.readInt();
                this.mFieldId = this.mParcel.readInt();
                // Adding the size lands on the next header because the size includes its own
                // header. When a field is found this way, the position sits just after its id, at
                // the value.
                this.mParcelEnd += i4;
            }
        }
    }

    @Override
    public int j() {
        return this.mParcel.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        return this.mParcel.readParcelable(ParcelZalriNex.class.getClassLoader());
    }

    @Override
    public String n() {
        return this.mParcel.readString();
    }

    // Starts a new field: a size placeholder followed by the field id.
    @Override
    public void p(int i) {
        // The previous field is closed here, so the last field still needs an explicit a() call.
        a();
        this.mOpKey = i;
        this.mOffsets.put(i, this.mParcel.dataPosition());
        t(0);
        t(i);
    }

    @Override
    public void q(boolean z) {
        this.mParcel.writeInt(z ? 1 : 0);
    }

    @Override
    public void r(byte[] bArr) {
        if (bArr != null) {
            this.mParcel.writeInt(bArr.length);
            this.mParcel.writeByteArray(bArr);
            return;
        }
        this.mParcel.writeInt(-1);
    }

    @Override
    public void s(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public void t(int i) {
        this.mParcel.writeInt(i);
    }

    @Override
    public void u(Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void v(String str) {
        this.mParcel.writeString(str);
    }

    public ParcelZalriNex(Parcel parcel, int i, int i2, String str, d.e.a<String, Method> aVar, d.e.a<String, Method> aVar2, d.e.a<String, Class> aVar3) {
        super(aVar, aVar2, aVar3);
        this.mOffsets = new SparseIntArray();
        this.mOpKey = -1;
        this.mParcelEnd = 0;
        this.mFieldId = -1;
        this.mParcel = parcel;
        this.mStart = i;
        this.mEnd = i2;
        // Starting mParcelEnd at mStart makes the first i() read the header at mStart. A mFieldId
        // of -1 marks that no header has been read.
        this.mParcelEnd = this.mStart;
        this.mZalriNexName = str;
    }
}
