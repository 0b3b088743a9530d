package app.sqlite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExecutorServiceFactoryTest {
    @Test
    public void concatenate() {
        assertEquals("a1b2", ExecutorServiceFactory.concatenate("a", 1, "b", 2));
    }
}
