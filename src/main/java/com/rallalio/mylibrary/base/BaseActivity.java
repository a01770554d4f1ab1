package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the view binding by reflection from the generic argument T, sets its root as the content
 * view, then calls initData.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The concrete class has to extend BaseActivity<SomeBinding> directly, as with
        // BaseFragment.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Class<?> bindingClass = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                Method inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
                binding = (T) inflate.invoke(null, getLayoutInflater());
            } catch (Exception e) {
                Log.e("BaseActivity", e.toString());
                e.printStackTrace();
            }
        }
        setContentView(binding.getRoot());
        initData();
    }

    protected abstract void initData();
}
