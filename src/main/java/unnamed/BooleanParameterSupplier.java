/*
 * A JUnit Theories parameter supplier that offers exactly two values. A theory parameter using it
 * runs once with true and once with false.
 */
package unnamed;

import org.junit.experimental.theories.ParameterSignature;
import org.junit.experimental.theories.ParameterSupplier;

import java.util.Arrays;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class BooleanParameterSupplier extends ParameterSupplier {

  @Override public List<PotentialAssignment> getValueSources(ParameterSignature parameter) {
    return Arrays.asList(
            PotentialAssignment.forValue("true", Boolean.TRUE),
            PotentialAssignment.forValue("false", Boolean.FALSE));
  }
}
