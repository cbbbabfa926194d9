/*
 * Turns an incoming push payload into a typed Push. createPush reads the action string under "t",
 * picks the Push subclass whose predicate matches, and passes it the payload plus the code looked
 * up in codes. The static predicates are public, so callers can also classify an action directly
 * or through the grouped checks isChat and isNeedSnack.
 */
package ru.garnetix.factory;

import java.util.HashMap;

import ru.garnetix.firebase.Push;
import ru.garnetix.firebase.json.JSON;
import ru.garnetix.firebase.message.BonusPush;
import ru.garnetix.firebase.message.DealPush;
import ru.garnetix.firebase.message.DialogPush;
import ru.garnetix.firebase.message.EntryPush;
import ru.garnetix.firebase.message.MessagePush;
import ru.garnetix.firebase.message.ReadMessagePush;
import ru.garnetix.firebase.message.RemoveMessagePush;
import ru.garnetix.firebase.message.WritingPush;
import ru.garnetix.fragment.entry.AbsEntries;
import ru.garnetix.fragment.wrapper.BonusesWrapper;
import ru.garnetix.fragment.wrapper.DialogsWrapper;

public class PushFactory {

    /**
     * Maps each "t" action to the code passed to its push; the three dialog actions share
     * DIALOG_PUSH_CODE, so the code alone does not tell them apart.
     */
    private HashMap<String, Integer> codes = new HashMap<String, Integer>() {{
        put("ur", AbsEntries.UPDATE);
        put("ir", AbsEntries.INSERT);
        put("dr", AbsEntries.DELETE);

        put("msg_remove", DialogsWrapper.MESSAGE_REMOVE_CODE);
        put("msg_read", DialogsWrapper.READ_MESSAGE_CODE);
        put("writing", DialogsWrapper.WRITING);

        put("msg", DialogsWrapper.MESSAGE_PUSH_CODE);
        put("bn", BonusesWrapper.BONUS_PUSH_CODE);

        // Unlike the other entries, this code is a literal rather than a constant taken from a
        // wrapper class.
        put("shares", 25);

        put("dialog_exit", DialogsWrapper.DIALOG_PUSH_CODE);
        put("dialog_change", DialogsWrapper.DIALOG_PUSH_CODE);
        put("dialog_create", DialogsWrapper.DIALOG_PUSH_CODE);
    }};

    /**
     * The predicates match disjoint strings, so the order of checks does not change the result and
     * at most one branch fires. An action no predicate knows, for example "abc", falls through to
     * null, so callers must handle a null Push. A null action throws NullPointerException in
     * isWriting.
     */
    public Push createPush(JSON json){
        String action = json.getString("t");

        if(isWriting(action))
            return new WritingPush(json, codes.get(action));

        if(isMessage(action))
            return new MessagePush(json, codes.get(action));

        if(isRemoveMessage(action))
            return new RemoveMessagePush(json, codes.get(action));

        if(isDialog(action))
            return new DialogPush(json, codes.get(action));

        if(isReadMessage(action))
            return new ReadMessagePush(json, codes.get(action));

        if(isEntry(action))
            return new EntryPush(json, codes.get(action));

        if(isBonus(action))
            return new BonusPush(json, codes.get(action));

        if(isDeal(action))
            return new DealPush(json, codes.get(action));

        return null;
    }

    public static boolean isWriting(String action){
        return action.equals("writing");
    }

    public static boolean isRemoveMessage(String action){
        return action.equals("msg_remove");
    }

    public static boolean isReadMessage(String action){
        return action.equals("msg_read");
    }

    public static boolean isDialog(String action){
        return (action.equals("dialog_create") ||
                action.equals("dialog_exit")   ||
                action.equals("dialog_change"));
    }

    /**
     * Covers the three dialog actions, msg and msg_read only. writing and msg_remove are not
     * counted as chat here, even though codes maps them to DialogsWrapper constants.
     */
    public static boolean isChat(String action){
        return (isDialog(action) ||
                isMessage(action) ||
                isReadMessage(action));
    }

    public static boolean isEntry(String action){
        return (action.equals("ir") || action.equals("dr") || action.equals("ur"));
    }

    public static boolean isDeal(String action){
        return action.equals("shares");
    }

    public static boolean isMessage(String action){
        return action.equals("msg");
    }

    /**
     * True for ir, dr, ur and bn, and false for everything else, including every chat action.
     */
    public static boolean isNeedSnack(String action){
        return isEntry(action) || isBonus(action);
    }

    public static boolean isBonus(String action){
        return action.equals("bn");
    }
}
