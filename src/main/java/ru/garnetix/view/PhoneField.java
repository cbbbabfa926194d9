/*
 * A LinearLayout-based phone entry view. It inflates a layout with a digit field, two spinners
 * over one shared list of mobile codes, an error text and a label. Choosing an item in either
 * spinner selects the same position in the other, records the chosen code and limits the field
 * length. setText takes a full number, picks the country whose code is the longest prefix of its
 * digits, and puts the remaining digits in the field. Only the (Context, AttributeSet) constructor
 * inflates the layout and assigns the views that the other methods use.
 */
package ru.garnetix.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.adapter.CountriesAdapter;
import ru.garnetix.adapter.CountryNamesAdapter;
import ru.garnetix.listener.PasteListener;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.MobileCode;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.FormatUtils;

/**
 * View для ввода номера телефона с выбором страны
 */

public class PhoneField extends LinearLayout implements AdapterView.OnItemSelectedListener {

    /**
     * Both spinners show countriesList, so a spinner position is also an index into that list.
     */
    private Spinner countries;
    private Spinner countryNames;
    private CountriesAdapter adapter;
    private CountryNamesAdapter countryNamesAdapter;
    private MonitoringEditText phone;
    private List<MobileCode> countriesList = new ArrayList<>();
    /**
     * Assigned only in onItemSelected, so it stays null until a spinner reports a selection;
     * getPhone, getTag and the text watcher all read it.
     */
    private MobileCode checkedCountry;
    private boolean showCountries = true;
    /**
     * The exact length testPhone demands, copied from the selected code's getLimit; it stays 0
     * before any selection.
     */
    private int checkedLimit;
    private TextView phoneError;
    private ValidationLengthListener lengthListener;
    private TextView label;
    /**
     * Still false when the constructor reads it at startup, so the label is visible until
     * hideLabel is called.
     */
    private boolean isHideLabel;

    public PhoneField(Context context) {
        super(context);
    }

    public PhoneField(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_phone_input, this);

        phone = view.findViewById(R.id.login);
        phone.setPasteListener(createPasteListener());
        phone.addTextChangedListener(createDigitTextWatcher());
        adapter = new CountriesAdapter(getContext());
        countryNamesAdapter = new CountryNamesAdapter(getContext());
        phoneError = view.findViewById(R.id.phone_error);
        adapter.setDropDownViewResource(R.layout.list_item_country_code);
        countryNamesAdapter.setDropDownViewResource(R.layout.list_item_country_name);

        label = view.findViewById(R.id.phone_label);
        if (isHideLabel) label.setVisibility(GONE);

        countries = view.findViewById(R.id.countries);
        countryNames = view.findViewById(R.id.country_names);
        countries.setAdapter(adapter);
        countryNames.setAdapter(countryNamesAdapter);
        countryNames.setVisibility(!showCountries ? View.GONE : View.VISIBLE);
        // Loads countriesList before the check below, so the else branch runs only when the
        // repository returned an empty list; it then fetches the list again.
        setupAdapter();
        countries.setOnItemSelectedListener(this);
        countryNames.setOnItemSelectedListener(this);

        // Both branches end by selecting the country whose tag is stored in Preferences, which
        // triggers onItemSelected and sets checkedCountry.
        if (!countriesList.isEmpty()) {
            String checkedCountryCode = Preferences.getInstance().getCheckedCountryCode();
            checkNeededItem(checkedCountryCode);
        } else {
            countriesList = RepositoryImpl.getInstance().getMobileCodes();
            String checkedCountryCode = Preferences.getInstance().getCheckedCountryCode();
            checkNeededItem(checkedCountryCode);
        }


        // Only the text colour depends on the theme; the hint uses the same gray in both cases.
        if (RepositoryImpl.getInstance().isDarkTheme()) {
            phone.setTextColor(Garnetix.getClr(R.color.white));
            phone.setHintTextColor(Garnetix.getClr(R.color.gray_3));
        } else {
            phone.setTextColor(Garnetix.getClr(R.color.black));
            phone.setHintTextColor(Garnetix.getClr(R.color.gray_3));
        }
    }

    public PhoneField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ValidationLengthListener {
        void onValidLength();

        void onInvalidLength();
    }

    /**
     * super is not called, so only the field and the two spinners change state; this layout's own
     * enabled flag keeps its value.
     */
    @Override
    public void setEnabled(boolean enabled) {
        phone.setEnabled(enabled);
        countries.setEnabled(enabled);
        countryNames.setEnabled(enabled);
    }

    public void setShowCountries(boolean showCountries) {
        this.showCountries = showCountries;
        countryNames.setVisibility(!showCountries ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the list reference and gives the same list to both adapters; it does not change
     * either spinner's selection.
     */
    public void setupAdapter() {
        countriesList = RepositoryImpl.getInstance().getMobileCodes();
        adapter.setCountries(countriesList);
        countryNamesAdapter.setCountries(countriesList);
    }

    /**
     * Pasted text goes through setText, so a pasted full number has its country code recognised
     * and removed.
     */
    private PasteListener createPasteListener() {
        return PhoneField.this::setText;
    }

    private TextWatcher createDigitTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = FormatUtils.getDigits(s.toString());
                if (lengthListener != null) {
                    // Compares the raw text length with the selected code's limit: with a limit of
                    // 10, 9 characters report invalid and 10 or more report valid. checkedCountry
                    // must already be set when text changes while a listener is attached.
                    if (s.length() >= checkedCountry.getLimit())
                        lengthListener.onValidLength();
                    else
                        lengthListener.onInvalidLength();

                }
            }
        };
    }

    public int getLimit() {
        return checkedLimit;
    }

    /**
     * Выбор кода страны по параметрам
     */
    private void checkNeededItem() {
        // Reads the stored tag, as the constructor does, and delegates to the public overload.
        String checkedCountryCode = Preferences.getInstance().getCheckedCountryCode();
        checkNeededItem(checkedCountryCode);
    }

    /**
     * Выбор страны по тегу кода страны
     *
     * @param checkedCountryCode тег страны
     */
    public void checkNeededItem(String checkedCountryCode) {
        // An empty tag leaves the selection as it is; a null tag throws here.
        if (checkedCountryCode.isEmpty()) return;

        // The whole list is scanned and the last entry with a matching tag wins; if no tag
        // matches, position 0 is selected.
        int position = 0;
        switch (checkedCountryCode) {
            default:
                for (int i = 0; i < countriesList.size(); i++) {
                    MobileCode mobileCode = countriesList.get(i);
                    if (!TextUtils.isEmpty(mobileCode.getTag()))
                        if (mobileCode.getTag().equals(checkedCountryCode)) {
                            position = i;
                        }
                }
                break;
        }
        // Both spinners move together; the resulting onItemSelected call sets checkedCountry and
        // the length filter.
        countries.setSelection(position);
        countryNames.setSelection(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This method handles both spinners, and setSelection on the other spinner calls it again.
        // The position checks stop the two spinners from setting each other repeatedly.
        if (countries.getSelectedItemPosition() != position) {
            countries.setSelection(position);
        }

        if (countryNames.getSelectedItemPosition() != position) {
            countryNames.setSelection(position);
        }

        checkedCountry = countriesList.get(position);
        // Maximum number of characters left after the code. For example, getLimitMax 11 with clear
        // code "7" allows 10.
        final int limit = checkedCountry.getLimitMax() - checkedCountry.getClearCode().length();
        checkedLimit = checkedCountry.getLimit();
        phone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(limit)
        });
        // Setting the text again runs it through the new LengthFilter, which cuts off any excess,
        // and fires the watcher with the new limit.
        phone.setText(phone.getText());
    }

    /**
     * Press nothing
     *
     * @param parent
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Получение введеного телефона
     */
    public String getPhone() {
        // The code is joined directly to the field text with no separator.
        return checkedCountry.getCode() +
                phone.getText().toString();
    }

    /**
     * Получение номера телефона. Без кода страны
     */
    public String getPhoneWithoutCode() {
        return phone.getText().toString();
    }

    /**
     * Проверка поля ввода на пустоту
     */
    public boolean isEmpty() {
        return phone.getText().toString().isEmpty();
    }

    /**
     * Длина номера
     */
    public int textLength() {
        return phone.getText().length();
    }

    /**
     * Тест строки на валидность
     */
    public boolean testPhone() {

        // An empty field gets the empty-field error. Any length other than checkedLimit gets the
        // invalid-number error, including text that the filter allows because it is longer. Only
        // an exact match hides the error.
        if (phone.getText().length() == 0) {
            phoneError.setText(Garnetix.getStr(R.string.error_field_must_not_be_empty));
            phoneError.setVisibility(View.VISIBLE);
            return false;
        } else if (phone.getText().length() != checkedLimit) {
            phoneError.setText(Garnetix.getStr(R.string.error_phone_not_valid));
            phoneError.setVisibility(View.VISIBLE);
            return false;
        }
        phoneError.setVisibility(GONE);
        return true;
    }

    public void hideLabel(boolean isHideLabel) {
        this.isHideLabel = isHideLabel;
        label.setVisibility(isHideLabel ? GONE : VISIBLE);
    }

    /**
     * Установить номер телефона вместе с кодом страны
     *
     * @param text
     */
    public void setText(String text) {
        // Does nothing for null or empty text, or when no codes are loaded.
        if (text == null) return;
        if (countriesList.isEmpty()) return;
        if (text.isEmpty()) return;
        String msg = FormatUtils.getDigits(text);

        // A leading 8 is turned into 7, so "89123456789" is matched as "79123456789".
        if (!msg.isEmpty() && msg.charAt(0) == '8')
            msg = '7' + msg.substring(1, msg.length());

        int countryPosition = 0;
        String checkedClearCode = "";
        boolean findEqualsCode = false;
        // Keeps the longest code that prefixes the digits, whatever the list order. With codes "3"
        // and "375", the digits "375291234567" choose "375".
        for (int i = 0; i < countriesList.size(); i++) {
            MobileCode mobileCode = countriesList.get(i);
            String clearCode = mobileCode.getClearCode();
            if (msg.startsWith(clearCode) && !checkedClearCode.startsWith(clearCode)) {
                if (clearCode.length() > checkedClearCode.length()) {
                    findEqualsCode = true;
                    countryPosition = i;
                    checkedClearCode = clearCode;
                }
                else continue;
            }
        }

        // On a match, the filter is set here at once rather than waiting for onItemSelected. With
        // no match, the stored country is selected instead.
        if (findEqualsCode) {
            countries.setSelection(countryPosition);
            countryNames.setSelection(countryPosition);
            MobileCode foundCountry = countriesList.get(countryPosition);
            phone.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(foundCountry.getLimitMax() - foundCountry.getClearCode().length())
            });
        } else
            checkNeededItem();

        // Removes the matched code. For "+7 (912) 345-67-89" with code "7", the field gets
        // "9123456789". With no match the prefix is empty and every digit stays.
        msg = msg.substring(checkedClearCode.length());
        phone.setText(msg);
    }


    /**
     * Tag для отображения кода страны
     * для пользователя
     */
    @Override
    public String getTag() {
        // Overrides View.getTag to return the selected code's tag rather than a view tag; it
        // requires a selection to have happened.
        return checkedCountry.getTag();
    }

    /**
     * Очистить поле ввода телефона
     */
    public void clear() {
        // Clearing also fires the text watcher, so an attached length listener receives
        // onInvalidLength once a selection exists.
        phone.setText("");
    }
}
