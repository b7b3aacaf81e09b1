/*
 * Gives every subclass, from onCreate on, a preferences store, an editor taken from it and the
 * cache instance got for the activity, so subclasses must call super.onCreate before using any of
 * them.
 */
package kr.zendero.sydelix.renewal.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.SecurePreferences;

public class BaseAppFragment extends Fragment {

    public SecurePreferences mPreference;
    public SecurePreferences.Editor mEditor;
    public ImageCacheManager imageCacheManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreference = new SecurePreferences(getActivity());
        mEditor = mPreference.edit();
        imageCacheManager = ImageCacheManager.getInstance(getActivity());
    }

}
