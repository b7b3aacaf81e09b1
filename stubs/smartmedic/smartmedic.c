/*
 * Stand-in for the SmartMedic native scan engine (the natives of
 * com.solrelia.smartmedic.core.SmartMedicJni), whose library is not available.
 * It answers from the device's installed packages (through the Context it is given),
 * the su binaries and Build.TAGS, and the small package list in flagged.txt
 * (path given at build time as SMARTMEDIC_DB), and calls back as the Java side expects:
 * callbackEvent(type, type, message) with CB_START, CB_FILE_START (package),
 * CB_FILE_END (threat name, "" when clean) and CB_END.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -DSMARTMEDIC_DB='"/abs/path/flagged.txt"' smartmedic.c -o libsmartmedic.so
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#ifndef SMARTMEDIC_DB
#define SMARTMEDIC_DB "flagged.txt"
#endif

#define MAX_ENTRIES 256

struct entry { char kind[16]; char pkg[256]; char threat[128]; };

static struct entry entries[MAX_ENTRIES];
static int entry_count = -1;
static volatile int cancelled = 0;
static unsigned char master_key[32];
static int master_key_ready = 0;

static void load_db(void) {
    char line[512];
    FILE *f = fopen(SMARTMEDIC_DB, "r");
    entry_count = 0;
    if (f == NULL) return;
    while (entry_count < MAX_ENTRIES && fgets(line, sizeof line, f) != NULL) {
        struct entry *e = &entries[entry_count];
        if (line[0] == '#') continue;
        e->threat[0] = 0;
        if (sscanf(line, "%15s %255s %127s", e->kind, e->pkg, e->threat) >= 2) entry_count++;
    }
    fclose(f);
}

static const struct entry *lookup(const char *kind, const char *pkg) {
    int i;
    if (entry_count < 0) load_db();
    for (i = 0; i < entry_count; i++)
        if (strcmp(entries[i].kind, kind) == 0 && strcmp(entries[i].pkg, pkg) == 0) return &entries[i];
    return NULL;
}

/* Installed package names: context.getPackageManager().getInstalledPackages(0) */
static jobjectArray installed_packages(JNIEnv *env, jobject context) {
    jclass ctxCls = (*env)->GetObjectClass(env, context);
    jobject pm = (*env)->CallObjectMethod(env, context,
        (*env)->GetMethodID(env, ctxCls, "getPackageManager", "()Landroid/content/pm/PackageManager;"));
    jclass pmCls = (*env)->GetObjectClass(env, pm);
    jobject list = (*env)->CallObjectMethod(env, pm,
        (*env)->GetMethodID(env, pmCls, "getInstalledPackages", "(I)Ljava/util/List;"), 0);
    jclass listCls = (*env)->FindClass(env, "java/util/List");
    jint n = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, listCls, "size", "()I"));
    jmethodID get = (*env)->GetMethodID(env, listCls, "get", "(I)Ljava/lang/Object;");
    jclass piCls = (*env)->FindClass(env, "android/content/pm/PackageInfo");
    jfieldID nameField = (*env)->GetFieldID(env, piCls, "packageName", "Ljava/lang/String;");
    jobjectArray names = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    jint i;
    for (i = 0; i < n; i++) {
        jobject pi = (*env)->CallObjectMethod(env, list, get, i);
        (*env)->SetObjectArrayElement(env, names, i, (*env)->GetObjectField(env, pi, nameField));
        (*env)->DeleteLocalRef(env, pi);
    }
    return names;
}

static int callback(JNIEnv *env, jobject thiz, int type, const char *message) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls, "callbackEvent", "(IILjava/lang/String;)I");
    jstring s = (*env)->NewStringUTF(env, message);
    int r = (*env)->CallIntMethod(env, thiz, m, type, type, s);
    (*env)->DeleteLocalRef(env, s);
    return r;
}

/* "1" when an su binary exists or the build is signed with test keys, else "0" */
static const char *root_state(JNIEnv *env) {
    static const char *su[] = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                                "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", NULL };
    int i, rooted = 0;
    for (i = 0; su[i] != NULL; i++)
        if (access(su[i], F_OK) == 0) return "1";
    jclass build = (*env)->FindClass(env, "android/os/Build");
    jstring tags = (jstring) (*env)->GetStaticObjectField(env, build,
        (*env)->GetStaticFieldID(env, build, "TAGS", "Ljava/lang/String;"));
    if (tags != NULL) {
        const char *t = (*env)->GetStringUTFChars(env, tags, NULL);
        rooted = strstr(t, "test-keys") != NULL;
        (*env)->ReleaseStringUTFChars(env, tags, t);
    }
    return rooted ? "1" : "0";
}

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_solrelia_smartmedic_core_SmartMedicJni_##name

JNI(void, nativeSetDbPathReload)(JNIEnv *env, jobject thiz, jobject ctx, jstring db, jstring engineDb) {
    load_db();
}

JNI(void, nativeOptionSetup)(JNIEnv *env, jobject thiz, jobject ctx, jint checkSu, jint delayExit, jint factor) {
}

JNI(jint, nativeCheckAll)(JNIEnv *env, jobject thiz, jobject ctx, jboolean xposed, jboolean forceKill) {
    jobjectArray names = installed_packages(env, ctx);
    jint i, n = (*env)->GetArrayLength(env, names), found = 0;
    cancelled = 0;
    if (!callback(env, thiz, 0, "")) return 0;
    for (i = 0; i < n && !cancelled; i++) {
        jstring js = (jstring) (*env)->GetObjectArrayElement(env, names, i);
        const char *pkg = (*env)->GetStringUTFChars(env, js, NULL);
        const struct entry *e = lookup("malware", pkg);
        int go = callback(env, thiz, 1, pkg) && callback(env, thiz, 2, e != NULL ? e->threat : "");
        if (e != NULL) found++;
        (*env)->ReleaseStringUTFChars(env, js, pkg);
        (*env)->DeleteLocalRef(env, js);
        if (!go) return found;
    }
    callback(env, thiz, 3, "");
    return found;
}

JNI(jstring, nativeCheckRoot)(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, root_state(env));
}

JNI(jstring, nativeCheckRoot1)(JNIEnv *env, jobject thiz, jobject ctx, jboolean forceKill) {
    return (*env)->NewStringUTF(env, root_state(env));
}

/* "1" rooted; "4" with out[0] = package when a root-hiding app is installed; else "0" */
JNI(jstring, nativeCheckRootAndReturnPackage)(JNIEnv *env, jobject thiz, jobject ctx, jboolean forceKill, jobjectArray out) {
    const char *state = root_state(env);
    jobjectArray names;
    jint i, n;
    if (strcmp(state, "1") == 0) return (*env)->NewStringUTF(env, state);
    names = installed_packages(env, ctx);
    n = (*env)->GetArrayLength(env, names);
    for (i = 0; i < n; i++) {
        jstring js = (jstring) (*env)->GetObjectArrayElement(env, names, i);
        const char *pkg = (*env)->GetStringUTFChars(env, js, NULL);
        int hit = lookup("roothide", pkg) != NULL;
        (*env)->ReleaseStringUTFChars(env, js, pkg);
        if (hit) {
            if (out != NULL && (*env)->GetArrayLength(env, out) > 0) (*env)->SetObjectArrayElement(env, out, 0, js);
            return (*env)->NewStringUTF(env, "4");
        }
        (*env)->DeleteLocalRef(env, js);
    }
    return (*env)->NewStringUTF(env, "0");
}

static jstring check_name(JNIEnv *env, jstring name) {
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    const struct entry *e = lookup("malware", s);
    (*env)->ReleaseStringUTFChars(env, name, s);
    return (*env)->NewStringUTF(env, e != NULL ? e->threat : "");
}

/* File checks answer by package name: the file name without ".apk" / the given name */
JNI(jstring, nativeCheckFile)(JNIEnv *env, jobject thiz, jobject ctx, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *base = strrchr(p, '/');
    char name[256];
    size_t len;
    base = base == NULL ? p : base + 1;
    strncpy(name, base, sizeof name - 1);
    name[sizeof name - 1] = 0;
    len = strlen(name);
    if (len > 4 && strcmp(name + len - 4, ".apk") == 0) name[len - 4] = 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return check_name(env, (*env)->NewStringUTF(env, name));
}

JNI(jstring, nativeCheckFilePath)(JNIEnv *env, jobject thiz, jobject ctx, jstring path, jstring name) {
    return check_name(env, name);
}

JNI(void, nativeCheckCancel)(JNIEnv *env, jobject thiz, jobject ctx) {
    cancelled = 1;
}

JNI(jstring, nativeLastDbLog)(JNIEnv *env, jobject thiz) {
    char log[64];
    if (entry_count < 0) load_db();
    snprintf(log, sizeof log, "db entries: %d", entry_count);
    return (*env)->NewStringUTF(env, log);
}

JNI(void, nativeReload)(JNIEnv *env, jobject thiz) {
    load_db();
}

/* A per-process random key, and a keyed FNV-1a mix of the two arrays (32 bytes) */
JNI(jbyteArray, getMasterKey)(JNIEnv *env, jclass cls) {
    jbyteArray r = (*env)->NewByteArray(env, sizeof master_key);
    if (!master_key_ready) {
        FILE *f = fopen("/dev/urandom", "rb");
        if (f == NULL || fread(master_key, 1, sizeof master_key, f) != sizeof master_key) {
            if (f != NULL) fclose(f);
            return NULL;
        }
        fclose(f);
        master_key_ready = 1;
    }
    (*env)->SetByteArrayRegion(env, r, 0, sizeof master_key, (const jbyte *) master_key);
    return r;
}

JNI(jbyteArray, getKeyedHash)(JNIEnv *env, jclass cls, jbyteArray key, jbyteArray data) {
    unsigned char out[32];
    jbyteArray arrays[2] = { key, data };
    int i, a, k;
    for (i = 0; i < 4; i++) {
        unsigned long long h = 1469598103934665603ULL ^ (unsigned long long) i;
        for (a = 0; a < 2; a++) {
            jsize n = arrays[a] == NULL ? 0 : (*env)->GetArrayLength(env, arrays[a]);
            jbyte *b = n > 0 ? (*env)->GetByteArrayElements(env, arrays[a], NULL) : NULL;
            for (k = 0; k < n; k++) { h ^= (unsigned char) b[k]; h *= 1099511628211ULL; }
            if (b != NULL) (*env)->ReleaseByteArrayElements(env, arrays[a], b, JNI_ABORT);
        }
        for (k = 0; k < 8; k++) out[i * 8 + k] = (unsigned char) (h >> (8 * k));
    }
    jbyteArray r = (*env)->NewByteArray(env, sizeof out);
    (*env)->SetByteArrayRegion(env, r, 0, sizeof out, (const jbyte *) out);
    return r;
}
