/*
 * Checks CrossFadeFactory's choice by data source. A memory-cache hit gets the shared
 * NoTransition. A remote load gets a CrossFadeTransition, and that same object is returned again
 * for a disk-cache load even when the second argument is false.
 */
package app.image.transition;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.DataSource;

import org.junit.Test;

public class CrossFadeFactoryTest {
    @Test
    public void memoryCacheHitsShowAtOnceOtherSourcesShareOneCrossFade() {
        CrossFadeFactory factory = new CrossFadeFactory(300, true);

        assertSame(NoTransition.instance, factory.build(DataSource.MEMORY_CACHE, true));
        Transition<?> remote = factory.build(DataSource.REMOTE, true);
        assertTrue(remote instanceof CrossFadeTransition);
        assertSame(remote, factory.build(DataSource.DATA_DISK_CACHE, false));
    }
}
