/*
 * The app's native library: hands MyApplication the remote-config address (sticker()) and the
 * privacy-policy address (stickerOne()), Base64-encoded. The build sets both addresses
 * (CONFIG_URL and PRIVACY_URL, from pom.xml).
 */
#include <jni.h>
#include <string.h>

static jstring base64(JNIEnv *env, const char *text) {
    static const char alphabet[] =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    size_t length = strlen(text);
    char out[4 * (length / 3 + 1) + 1];
    size_t o = 0;
    for (size_t i = 0; i < length; i += 3) {
        unsigned long chunk = (unsigned char) text[i] << 16;
        if (i + 1 < length) chunk |= (unsigned char) text[i + 1] << 8;
        if (i + 2 < length) chunk |= (unsigned char) text[i + 2];
        out[o++] = alphabet[(chunk >> 18) & 63];
        out[o++] = alphabet[(chunk >> 12) & 63];
        out[o++] = i + 1 < length ? alphabet[(chunk >> 6) & 63] : '=';
        out[o++] = i + 2 < length ? alphabet[chunk & 63] : '=';
    }
    out[o] = '\0';
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL
Java_com_ralnodor_stickermaker_textsticker_ads_MyApplication_sticker(JNIEnv *env, jclass clazz) {
    return base64(env, CONFIG_URL);
}

JNIEXPORT jstring JNICALL
Java_com_ralnodor_stickermaker_textsticker_ads_MyApplication_stickerOne(JNIEnv *env, jclass clazz) {
    return base64(env, PRIVACY_URL);
}
