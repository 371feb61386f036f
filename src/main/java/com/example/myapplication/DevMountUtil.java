/*
 * Finds a writable internal storage root and a writable removable one when the singleton is first
 * built, then copies files between the app's private files directory, its bundled assets and an
 * APP_PATH folder under the chosen root. The constructor calls init, which gets mounted, writable
 * volumes from listAvaliableStorage, probes each with isWrite and stores the results in the static
 * internalPath and externalPath. getAPP_PATH prefers the removable root, and the asset copy
 * methods build their targets from it, so they depend on init having run first. The static helpers
 * copyFileToDir, deleteLocal and createDir need no instance.
 */
package com.example.myapplication;

import android.content.Context;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DevMountUtil {
    private static final String TAG = "DevMountUtil";
    private static final int ERROR = -1;
    /**
     * When true, every method logs its progress and caught failures through Log.
     */
    private static boolean debug = true;

    /**
     * Set by the first getInstance call; the Context given then is kept, and the arguments of
     * later calls are ignored.
     */
    private static DevMountUtil INSTANCE;

    /**
     * Both roots are written only by init, one volume at a time, so when several volumes pass
     * the last one in the list wins; a root stays null if no volume of its kind passes.
     */
    private static String internalPath;
    private static String externalPath;

    public static final String APP_PATH = "/FindGame";

    private Context context;
    private Date date;
    private SimpleDateFormat simpleDateFormat;


    public static DevMountUtil getInstance(Context con) {
        // Locking the class means two threads that both call first still share one instance and
        // one storage scan.
        synchronized (DevMountUtil.class) {
            if (INSTANCE == null) {
                INSTANCE = new DevMountUtil(con);
            }
            return INSTANCE;
        }
    }

    private DevMountUtil(Context con) {
        this.context = con;
        init(con);

        date = new Date();
        simpleDateFormat = new SimpleDateFormat(
            "yyyyMMdd_hhmmss_SSS");
    }

    /**
     * Copies a file from the private files directory into target under the same last name
     * component, returning false if the name is not found or any step throws.
     */
    public static boolean copyFileToDir(Context context, String originFile, String target) {
        File files = context.getFilesDir();

        if (debug) Log.i(TAG, "copyFilesAssets " + files.getAbsolutePath());

        File file = null;
        String[] fileList = context.fileList();
        int index = ERROR;
        // This only proves that some entry contains originFile; with originFile "a.db" an entry
        // "a.db-journal" also matches, which is why the exact path is checked again below.
        for (int i = 0; i < fileList.length; i++) {
            if (debug) {
                Log.i(TAG, "copy:" + files + File.separator + fileList[i]);
            }
            if (fileList[i].contains(originFile)) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;

        // The source path is built from originFile itself, not from the matched entry.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(files);
        stringBuffer.append(File.separator);
        stringBuffer.append(originFile);
        String st = stringBuffer.toString();

        file = new File(st);
        if (file.exists()) {

        } else {
            return false;
        }
        File directory = new File(target);
        // mkdir creates only the last directory level; if a parent is missing, opening the output
        // stream below throws and the method returns false.
        if (!directory.exists()) {
            //若存放拷贝文件的目录不存在，则新建该目录
            directory.mkdir();
        }
        String odir = target + "/" + file.getName();
        try (InputStream in = new FileInputStream(st);
             OutputStream out = new FileOutputStream(odir)) {

            byte[] buffer = new byte[1024];

            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

        } catch (Exception e) {

            return false;
        }//end catch

        return true;
    }

    public static boolean externalAvailable() {
        return !TextUtils.isEmpty(externalPath);
    }

    public static boolean internalAvailable() {
        return !TextUtils.isEmpty(internalPath);
    }

    /**
     * Copies one path to another with a 100 KB buffer and overwrites any existing target; any
     * exception is printed and reported as false.
     */
    public boolean copyFile(String org_path, String t_path) {
        try (InputStream in = new FileInputStream(org_path);
             OutputStream out = new FileOutputStream(t_path)) {

            byte[] buffer = new byte[1024 * 100];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }//end catch

        return true;
    }

    /**
     * Deletes depth first, because a directory can only be removed once its children are gone.
     * Returns true whenever source existed on entry, whatever the individual deletes return.
     */
    public static boolean deleteLocal(File source) {
        if (!source.exists()) return false;

        if (source.isFile()) {
            source.delete();
        } else {
            if (source.isDirectory()) {
                for (File f : source.listFiles()) {
                    deleteLocal(f);
                }
            }
        }

        source.delete();

        return true;
    }

    /**
     * mkdirs also creates missing parents, and its result is ignored.
     */
    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Example: volumes /storage/emulated/0 (not removable) and /storage/sdcard1 (removable) give
     * internalPath /storage/emulated/0 and externalPath /storage/sdcard1. isWrite returns null for
     * a root where the probe file cannot be created, so that root counts as unavailable.
     */
    public boolean init(Context context) {

        storaggeArrayList = listAvaliableStorage(context);
        for (int i = 0; i < storaggeArrayList.size(); i++) {
            if (debug) Log.e(TAG, "init" + storaggeArrayList.get(i).isRemoveable);
            // 外置SD卡
            if (storaggeArrayList.get(i).isRemoveable) {
                String temp_path = storaggeArrayList.get(i).path;
                // A removable volume is taken as the external root only when its path contains
                // "sd".
                if (temp_path.contains("sd") && isWrite(temp_path) != null) {
                    externalPath = temp_path;
                }
            }
            // 内置储存卡
            else if (isWrite(storaggeArrayList.get(i).path) != null) {
                internalPath = storaggeArrayList.get(i).path;
            }
        }

        if (externalAvailable()) {
            createDir(externalPath + APP_PATH);
        }
        if (internalAvailable()) {
            createDir(internalPath + APP_PATH);
        }

        if (debug)
            Log.e(TAG, "internalPath = " + internalPath + "/externalPath = " + externalPath);

        return true;
    }

    /**
     * Falls back to internalPath whenever externalPath is null or empty; if both are unset, the
     * result is "null" followed by APP_PATH.
     */
    public String getAPP_PATH() {
        if (externalAvailable())
            return externalPath + APP_PATH;
        else
            return internalPath + APP_PATH;
    }

    private ArrayList<StorageInfo> storaggeArrayList = new ArrayList<StorageInfo>();

    /**
     * Holds one volume's path, its state string and whether it is removable. state stays null
     * until listAvaliableStorage fills it in.
     */
    public class StorageInfo {
        public String path;
        public String state;

        public boolean isRemoveable;

        public StorageInfo(String path) {
            this.path = path;
        }

        public boolean isMounted() {
            // "mounted" is the state string StorageManager reports for a readable and writable
            // volume.
            return "mounted".equals(state);
        }

    }

    /**
     * Gets the volume list and each volume's path and removable flag by looking up methods by name
     * through reflection. If a lookup or call fails, the volumes collected before the failure are
     * still returned.
     */
    public ArrayList<StorageInfo> listAvaliableStorage(Context context) {

        ArrayList<StorageInfo> storageInfos = new ArrayList<StorageInfo>();

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        try {
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] array = (Object[]) getVolumeList.invoke(storageManager);

            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    Object storageVolumeElement = array[i];

                    Method getPath = storageVolumeElement.getClass().getMethod("getPath");
                    String path = (String) getPath.invoke(storageVolumeElement);

                    StorageInfo storageInfo = new StorageInfo(path);

                    // 判断是否存在
                    if (debug) Log.i(TAG, "info.path = " + storageInfo.path);

                    File file = new File(storageInfo.path);
                    // Only volumes that exist as writable directories are examined further.
                    if (file.exists() && file.isDirectory() && file.canWrite()) {
                        Method isRemovable = storageVolumeElement.getClass().getMethod("isRemovable");
                        // 获取状态
                        try {
                            // If the state lookup throws, state stays null, isMounted returns
                            // false and the volume is left out.
                            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                            storageInfo.state = (String) getVolumeState.invoke(storageManager, storageInfo.path);

                            if (debug)
                                Log.i(TAG, "info.path11 = " + storageInfo.path + " info.state = " + storageInfo.state);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (storageInfo.isMounted()) {
                            storageInfo.isRemoveable = ((Boolean) isRemovable.invoke(storageVolumeElement)).booleanValue();

                            storageInfos.add(storageInfo);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Shrinks the backing array to the number of volumes kept.
        storageInfos.trimToSize();
        return storageInfos;
    }

    /**
     * Returns str when the directory is writable, otherwise null. A probe file is created and
     * removed again.
     */
    public String isWrite(String str) {

        if (debug) Log.e(TAG, "isWrite");

        if (str == null) {
            return null;
        }
        String fn = str + File.separator + "isFVPWrite_test.text";

        File file = new File(fn);

        // If the probe file already exists, no write is attempted and str is returned unchanged.
        // Only an exception from createNewFile marks the path as unwritable.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                if (debug) Log.e(TAG, "createNewFile e:" + e.toString());
                return null;
            } finally {
                // Runs after success and after failure alike, so the probe file never stays behind
                // from this call.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return str;
    }

    /**
     * Returns the absolute path of fileName inside the private files directory. An existing entry
     * whose name contains fileName is reused; otherwise the asset of exactly that name is copied
     * in first, and null is returned if that copy throws.
     */
    public String copyFilesFromAssets(String fileName) {
        String answer = "";
        File files = context.getFilesDir();
        String[] fileList = context.fileList();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(files);
        stringBuffer.append(File.separator);

        int index = -1;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].contains(fileName)) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            try {
                String[] fileNames = context.getAssets().list("");
                String temp = "";
                for (int i = 0; i < fileNames.length; i++) {
                    if (fileNames[i].equals(fileName)) {
                        temp = fileNames[i];
                        break;
                    }
                }

                InputStream is = context.getAssets().open(temp);
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (debug) Log.d(TAG, "Exception:" + e.toString());
                return null;
            }
            // The returned name is fileName itself, which openFileOutput used as the stored name.
            stringBuffer.append(fileName);
            answer = stringBuffer.toString();
        } else {
            // With a substring match, the path names the existing entry, which may be longer than
            // fileName.
            stringBuffer.append(fileList[index]);
            answer = stringBuffer.toString();
        }

        return answer;
    }

    /**
     * Looks at every root-level asset whose name contains fileSearch and copies into the APP_PATH
     * folder the first one not already there.
     */
    public boolean copyFileFromAssets(String fileSearch) {
        boolean answer = false;

        String[] fileList = null;
        InputStream is = null;
        File locationFile = null;
        FileOutputStream fos = null;
        byte[] buffer = null;
        int length = 0;

        try {
            fileList = context.getAssets().list("");

            for (int i = 0; i < fileList.length; i++) {
                if (!fileList[i].contains(fileSearch)) continue;
                locationFile = new File(getAPP_PATH() + "/" + fileList[i]);
                if (debug)
                    Log.i(TAG, i + "-----files--" + fileList[i] + " exists:" + locationFile.exists() + "; locationFile.path:" + locationFile.toString());

                // Files already present are skipped, so existing copies are never overwritten.
                if (!locationFile.exists()) {
                    File p = locationFile.getParentFile();
                    if (!p.exists()) {
                        p.mkdirs();
                    }
                    is = context.getAssets().open(fileList[i]);
                    fos = new FileOutputStream(locationFile);

                    buffer = new byte[1024];
                    length = 0;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }

                    fos.flush();
                    is.close();
                    fos.close();
                    // stops after the first asset that had to be copied
                    return true;
                }
            }
            // Reached when every matching asset already exists or none matches; false is returned
            // only when an exception occurs.
            answer = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (debug) Log.d(TAG, "Exception:" + e.toString());
        }

        return answer;
    }

    /**
     * Copies every image asset from the asset subdirectory dir into the same subdirectory under
     * the APP_PATH folder, skipping files already present. Returns true unless an exception stops
     * the copy part way.
     */
    public boolean copyMVModelFromAssets(String dir) {
        if (debug) Log.i(TAG, "copyMVModelFromAssets:" + dir);

        boolean answer = false;

        String[] fileList = null;
        InputStream is = null;
        File locationFile = null;
        FileOutputStream fos = null;
        byte[] buffer = null;
        int length = 0;

        try {
            fileList = context.getAssets().list(dir);

            for (int i = 0; i < fileList.length; i++) {
                if (debug) Log.i(TAG, i + "-----files--" + fileList[i].toString());

                // The test is a substring match, so a name such as "x.png.bak" is copied as well.
                if (fileList[i].contains(".jpg") || fileList[i].contains(".png")) {
                } else
                    continue;

                locationFile = new File(getAPP_PATH() + "/" + dir + "/" + fileList[i]);
                if (debug)
                    Log.i(TAG, i + "-----files--" + fileList[i] + " exists:" + locationFile.exists() + "; locationFile.path:" + locationFile.toString());

                // Parent directories are created on demand, since dir may not yet exist under the
                // root.
                if (!locationFile.exists()) {
                    File p = locationFile.getParentFile();
                    if (!p.exists()) {
                        p.mkdirs();
                    }
                    is = context.getAssets().open(dir + "/" + fileList[i]);
                    fos = new FileOutputStream(locationFile);

                    buffer = new byte[1024];
                    length = 0;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }

                    fos.flush();
                    is.close();
                    fos.close();
                }
            }
            answer = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (debug) Log.d(TAG, "Exception:" + e.toString());
        }

        return answer;
    }

}
