/*
 * Base class for the API models that supplies AES/CBC helpers keyed by a request timestamp.
 * encrypt handles outgoing values and decrypt handles single incoming ones. decryptValues walks
 * every field of an object by reflection and decrypts its Strings in place. The timestamp builds
 * the IV, so values only round-trip when both sides use the same timestamp. Because decryptValues
 * recurses into nested models, lists of models and map values, one call on a top-level response
 * reaches the whole object graph.
 */
package com.player.framework.api.v3.model;

import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BaseModel {

    /**
     * Collects the declared fields of the class and of every superclass up to Object, subclass
     * fields first, including private, static and transient ones. The same list is filled and
     * returned.
     */
    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        if (type.getSuperclass() != null) {
            getAllFields(fields, type.getSuperclass());
        }

        return fields;
    }

    /**
     * The IV is the timestamp's decimal text plus a three-character suffix, and AES needs exactly
     * 16 IV bytes, so only a 13-digit timestamp initialises the cipher (13 + 3 = 16). Exceptions
     * are swallowed: if init fails, the returned cipher exists but is uninitialised and its
     * doFinal throws in the callers; if getInstance fails, the result is null.
     */
    private Cipher getCipher(int mode, long timestamp) {

        Cipher cipher = null;
        try {
            String iv = timestamp + "XYZ";
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec sks = new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes(StandardCharsets.UTF_8), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(mode, sks, ivParameterSpec);
        } catch (Exception ignored) {
        }
        return cipher;
    }

    /**
     * Null or empty input yields "" rather than null. Malformed Base64 throws
     * IllegalArgumentException from outside the try, but any failure in the cipher step returns
     * the input unchanged, so text that was never encrypted passes through as-is.
     */
    protected String decrypt(String encryptedData, long timestamp) {
        if (encryptedData == null || encryptedData.isEmpty()) return "";
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, timestamp);
        byte[] base64Data = encryptedData.getBytes();
        byte[] decoded = Base64.decode(base64Data, Base64.DEFAULT);
        try {
            byte[] decrypt = cipher.doFinal(decoded);
            // Bytes become text with the platform default charset, which is UTF-8 on Android.
            return new String(decrypt);
        } catch (Exception e) {
            return encryptedData;
        }
    }

    /**
     * Changes this object in place and returns nothing. Each field is handled in its own try, so a
     * failing field is printed and the remaining fields are still processed.
     */
    public void decryptValues(long timestamp) {
        List<Field> fields = getAllFields(new ArrayList<>(), this.getClass());

        for (Field declaredField : fields) {
            try {
                declaredField.setAccessible(true);
                Object field = declaredField.get(this);
                if (field == null) {
                    continue;
                }
                // Nested models recurse with the same timestamp, so the whole graph has to have
                // been encrypted with one IV.
                if (field instanceof BaseModel) {
                    ((BaseModel) field).decryptValues(timestamp);
                    continue;
                }
                // Matches fields declared as ArrayList or a supertype such as List. Only BaseModel
                // elements are processed, so a list of Strings stays as received.
                if (declaredField.getType().isAssignableFrom(ArrayList.class)) {
                    List list = ((List) field);
                    if (list.isEmpty()) continue;
                    for (Object el : list) {
                        if (el instanceof BaseModel) {
                            BaseModel base = (BaseModel) el;
                            base.decryptValues(timestamp);
                        }
                    }
                    continue;
                }
                // For map fields, String values are decrypted and model values recursed into. A
                // put on an existing key is not a structural change for a HashMap, so replacing
                // values during the loop does not raise ConcurrentModificationException.
                if (declaredField.getType().isAssignableFrom(HashMap.class)) {
                    Map map = (Map) field;
                    if (map.isEmpty()) continue;
                    Set<Map.Entry<Object, Object>> keysIterator = map.entrySet();
                    for (Map.Entry<Object, Object> e : keysIterator) {
                        if (e.getValue() instanceof String) {
                            map.put(e.getKey(), decrypt((String) e.getValue(), timestamp));
                            declaredField.set(this, map);
                        } else if (e.getValue() instanceof BaseModel) {
                            ((BaseModel) e.getValue()).decryptValues(timestamp);
                        }
                    }
                } else if (declaredField.getType().isAssignableFrom(String.class)) {
                    String strValue = (String) field;
                    // Empty strings are skipped, so the "" that decrypt returns for them is never
                    // written back.
                    if (strValue.isEmpty()) {
                        continue;
                    }
                    String decrypt = decrypt(strValue, timestamp);
                    // An empty decryption result leaves the stored value untouched.
                    if ((decrypt == null) || (decrypt.isEmpty())) {
                        continue;
                    }
                    declaredField.set(this, decrypt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty input comes back unchanged. Any failure, including an uninitialised cipher,
     * yields null rather than the input, unlike decrypt.
     */
    protected String encrypt(String data, long timestamp) {
        String encoded = data;
        if (encoded == null || encoded.isEmpty()) return encoded;
        try {
            byte[] doFinal = getCipher(Cipher.ENCRYPT_MODE, timestamp).doFinal(encoded.getBytes());
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the encoded
            // text carries line breaks.
            byte[] encode = Base64.encode(doFinal, Base64.DEFAULT);
            encoded = new String(encode);
        } catch (Exception e) {
            e.printStackTrace();
            encoded = null;
        }
        return encoded;
    }

}
