/*
 * Holds a certificate template that Gson reads from JSON and that is passed between screens as a
 * Parcelable. When the JSON leaves a field out, the field initializers supply the value: usedFor
 * 1, an empty prices list and an empty backgrounds list. The getUI methods turn the coded fields
 * into display strings through Garnetix.getStr; codes they don't know give an empty string or, for
 * validity, unlimited. Backgrounds tracks the chosen picture through the "1"/"0" default flag of
 * each BackgroundCertificate, and the whole form, with its nested lists, currency and backgrounds,
 * is written and read back in one fixed field order.
 */
package ru.garnetix.migration.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

/**
 * A company's certificate template as the purchase screens fill it in (certificate/template/): its
 * price rules, its validity and the backgrounds the buyer picks from. The screens set price as
 * the buyer chooses an amount.
 */
public class CertificateTemplateForm implements Parcelable {

    @SerializedName("template_id")
    private int templateId;
    /**
     * A JSON null still replaces this default, and getUIUsedFor then shows an empty string.
     */
    @SerializedName("used_for")
    private Integer usedFor = 1;
    @SerializedName("price_type")
    private Integer priceType;
    @SerializedName("price_string")
    private String price;
    @SerializedName("prices")
    private ArrayList<TemplatePrice> prices = new ArrayList<>();
    @SerializedName("date_to_range_type_id")
    private Integer dateToRangeTypeId;
    @SerializedName("date_to_range")
    private Integer dateToRange;
    /**
     * An int, so a missing value reads as 0 and the texts are shown.
     */
    @SerializedName("text_hidden")
    private int textHidden;
    @SerializedName("currency")
    private Currency currency;
    @SerializedName("backgrounds")
    private Backgrounds backgrounds = new Backgrounds();

    /**
     * Gson uses this no-argument constructor, which is why the field initializers survive when a
     * field is absent from the JSON.
     */
    public CertificateTemplateForm() {
    }

    public int getTemplateId() {
        return templateId;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<TemplatePrice> getPrices() {
        // Empty rather than null when the JSON has no prices field, but a JSON null, or a null
        // list read back from a Parcel, comes through as null.
        return prices;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Backgrounds getBackgrounds() {
        return backgrounds;
    }

    /**
     * Only 0 shows the texts on the picture.
     */
    public boolean showText() {
        return textHidden == 0;
    }

    /**
     * Returns an empty string when no price is set.
     */
    public String getUIPrice() {
        return price == null ? "" : price;
    }

    /**
     * The validity as on the template cards: range 3 of type 3 (months) reads "3 mo"; no range
     * reads unlimited.
     */
    public String getUIDateTo() {
        String period;
        if (dateToRangeTypeId == null) period = "";
        else if (dateToRangeTypeId == 1) period = Garnetix.getStr(R.string.short_day);
        else if (dateToRangeTypeId == 2) period = Garnetix.getStr(R.string.short_week);
        else if (dateToRangeTypeId == 3) period = Garnetix.getStr(R.string.short_month);
        else if (dateToRangeTypeId == 4) period = Garnetix.getStr(R.string.lower_case_year);
        else period = "";
        // A known type with a range of 0 or null still reads as unlimited, as does an unknown type
        // such as 5 with a range of 2.
        if (!period.isEmpty() && dateToRange != null && dateToRange != 0) {
            return Garnetix.getStr(R.string.certificate_selling_period, dateToRange + " " + period);
        }
        return Garnetix.getStr(R.string.unlimited);
    }

    public String getUIUsedFor() {
        if (usedFor == null) return "";
        // Codes 1 to 3 each pick a text, and any other code gives an empty string.
        switch (usedFor) {
            case 1:
                return Garnetix.getStr(R.string.only_services);
            case 2:
                return Garnetix.getStr(R.string.only_goods);
            case 3:
                return Garnetix.getStr(R.string.goods_and_services);
            default:
                return "";
        }
    }

    /**
     * The backgrounds to choose from; the chosen one carries default "1".
     */
    public static class Backgrounds implements Parcelable {
        @SerializedName("list")
        private ArrayList<BackgroundCertificate> list = new ArrayList<>();

        public Backgrounds() {
        }

        public ArrayList<BackgroundCertificate> getList() {
            return list;
        }

        public BackgroundCertificate getDefault() {
            // If several backgrounds are flagged "1", the first one wins; an empty list or a list
            // with none flagged gives null, which callers must handle.
            for (BackgroundCertificate background : list) {
                if ("1".equals(background.getDefault())) return background;
            }
            return null;
        }

        /**
         * Marks item as the chosen background and every other one as not chosen.
         */
        public void setDefault(BackgroundCertificate item) {
            // Compares by reference, so passing an object that is not in this list, such as a copy
            // rebuilt from a Parcel, sets every background to "0".
            for (BackgroundCertificate background : list) {
                background.setDefault(background == item ? "1" : "0");
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(list);
        }

        public static final Creator<Backgrounds> CREATOR = new Creator<Backgrounds>() {
            @Override
            public Backgrounds createFromParcel(Parcel source) {
                Backgrounds backgrounds = new Backgrounds();
                // createTypedArrayList returns null when a null list was written, so the list may
                // be null after a round trip through a Parcel.
                backgrounds.list = source.createTypedArrayList(BackgroundCertificate.CREATOR);
                return backgrounds;
            }

            @Override
            public Backgrounds[] newArray(int size) {
                return new Backgrounds[size];
            }
        };
    }

    public static class BackgroundCertificate implements Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("image")
        private String imageUrl;
        /**
         * Kept as a string, and only the exact value "1" counts as chosen.
         */
        @SerializedName("default")
        private String isDefault = "0";

        public BackgroundCertificate() {
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDefault() {
            return isDefault;
        }

        public void setDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(imageUrl);
            dest.writeString(isDefault);
        }

        public static final Creator<BackgroundCertificate> CREATOR = new Creator<BackgroundCertificate>() {
            @Override
            public BackgroundCertificate createFromParcel(Parcel source) {
                BackgroundCertificate background = new BackgroundCertificate();
                // Reads the three strings in the same order writeToParcel wrote them.
                background.id = source.readString();
                background.imageUrl = source.readString();
                background.isDefault = source.readString();
                return background;
            }

            @Override
            public BackgroundCertificate[] newArray(int size) {
                return new BackgroundCertificate[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable numbers travel as objects; the read order in CREATOR is the same.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateId);
        // writeValue stores a type tag before each Integer, so a null goes through as null, where
        // writeInt would fail when unboxing it.
        dest.writeValue(usedFor);
        dest.writeValue(priceType);
        dest.writeString(price);
        dest.writeTypedList(prices);
        dest.writeValue(dateToRangeTypeId);
        dest.writeValue(dateToRange);
        dest.writeInt(textHidden);
        // Both objects are written with their class names, so reading them back needs a class
        // loader that can find Currency and Backgrounds.
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(backgrounds, flags);
    }

    public static final Creator<CertificateTemplateForm> CREATOR = new Creator<CertificateTemplateForm>() {
        @Override
        public CertificateTemplateForm createFromParcel(Parcel source) {
            // This class's loader is passed to readValue and readParcelable so that the nested
            // classes can be found when the form is read back.
            ClassLoader loader = CertificateTemplateForm.class.getClassLoader();
            CertificateTemplateForm form = new CertificateTemplateForm();
            form.templateId = source.readInt();
            form.usedFor = (Integer) source.readValue(loader);
            form.priceType = (Integer) source.readValue(loader);
            form.price = source.readString();
            // Like the background list, prices comes back null if a null list was written.
            form.prices = source.createTypedArrayList(TemplatePrice.CREATOR);
            form.dateToRangeTypeId = (Integer) source.readValue(loader);
            form.dateToRange = (Integer) source.readValue(loader);
            form.textHidden = source.readInt();
            form.currency = source.readParcelable(loader);
            form.backgrounds = source.readParcelable(loader);
            return form;
        }

        @Override
        public CertificateTemplateForm[] newArray(int size) {
            return new CertificateTemplateForm[size];
        }
    };
}
