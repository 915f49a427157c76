/*
 * Static hook taking a CarInfo, an Executor and a data listener; its body is empty, so a call
 * registers nothing and returns at once.
 */
package unnamed;

import androidx.car.app.annotations.RequiresCarApi;
import androidx.car.app.hardware.common.OnCarDataAvailableListener;
import androidx.car.app.hardware.info.CarInfo;

import java.util.concurrent.Executor;

public final class CarInfoHelper {
    @RequiresCarApi(7)
    public static void registerDataListener(CarInfo carInfo, Executor executor, OnCarDataAvailableListener onCarDataAvailableListener) {
    }
}
