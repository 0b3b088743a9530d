package app.sqlite;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import h8.e_2;
import h8.z_2;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorServiceFactory implements e_2 {
    /**
     * Joins the four values with no separators: ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatenate(String first, int firstNumber, String second, int secondNumber) {
        return first + firstNumber + second + secondNumber;
    }

    /**
     * The container is unused; a value that is not a ScheduledExecutorService throws
     * ClassCastException at the cast.
     */
    @Override
    public Object c(z_2 componentContainer) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }
}
