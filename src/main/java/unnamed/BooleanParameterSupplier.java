package unnamed;

import java.util.Arrays;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class BooleanParameterSupplier extends j64 {

  /**
   * Supplies exactly two values, true and false, named "true" and "false".
   */
  @Override public List<PotentialAssignment> a(i64 parameter) {
    return Arrays.asList(
            PotentialAssignment.forValue("true", Boolean.TRUE),
            PotentialAssignment.forValue("false", Boolean.FALSE));
  }
}
