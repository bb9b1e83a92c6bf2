/*
 * Inflates device_config through DataBindingUtil and checks how the generated DeviceConfigBinding
 * coordinates its two included bindings. It checks their root tags and parent, how pending-binding
 * state passes between the parent and its includes in both directions, and how many lifecycle
 * observers appear once an owner is set. The test class is itself the LifecycleOwner, backed by
 * its own registry.
 */
package com.torrelia.care.viewer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigBindingTest implements LifecycleOwner {
    /**
     * A fresh registry has no observers, so the count checked at the end comes only from
     * setLifecycleOwner.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Test
    public void bindsItsLayoutAndHandsItsWorkAndLifecycleOwnerToBothIncludedBindings() {
        DeviceConfigBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.device_config, null, false);
        assertEquals("layout/other_device_config_main_0", binding.otherDeviceConfig.getRoot().getTag());
        assertEquals("layout/doorbell_device_config_main_0", binding.doorbellDeviceConfig.getRoot().getTag());
        assertSame(binding.getRoot(), binding.doorbellDeviceConfig.getRoot().getParent());

        binding.executePendingBindings();
        assertFalse(binding.otherDeviceConfig.hasPendingBindings() || binding.doorbellDeviceConfig.hasPendingBindings());
        // invalidateAll on the parent must mark both includes dirty, and executing the parent must
        // clear them; in the other direction, a dirty include must make the parent report pending
        // bindings.
        binding.invalidateAll();
        assertTrue(binding.otherDeviceConfig.hasPendingBindings() && binding.doorbellDeviceConfig.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        binding.doorbellDeviceConfig.invalidateAll();
        assertTrue(binding.hasPendingBindings());

        binding.setLifecycleOwner(this);
        // The registry, empty until now, must hold exactly three observers after the owner is set.
        assertEquals(3, lifecycle.getObserverCount());
    }
}
