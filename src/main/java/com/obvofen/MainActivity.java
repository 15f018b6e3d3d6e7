package com.obvofen;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

// SKELETON: to be written
public class MainActivity extends android.support.v7.app.AppCompatActivity {
    public static FragmentManager fragmentManager;
    public static boolean isTablet;
    public static View mActionBarView;
    public static Context mcontext;
}
