/*
 * Reflects over R's nested classes and asserts each static int has package byte 0x7f, one type
 * byte per class unused by other classes, and no repeated id.
 */
package pro.briletix.talkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {
  /** Every id is 0x7fTTEEEE: package 0x7f, one type byte per nested class, no id given twice. */
  @Test
  public void idsFollowPackageTypeEntryRule() throws IllegalAccessException {
    Map<Integer, String> typeOwners = new HashMap<>();
    Map<Integer, String> idOwners = new HashMap<>();
    Class<?>[] types = R.class.getDeclaredClasses();
    assertTrue("R has no nested classes", types.length > 0);
    for (Class<?> type : types) {
      Integer typeByte = null;
      for (Field field : type.getDeclaredFields()) {
        String name = type.getSimpleName() + "." + field.getName();
        int id = field.getInt(null);
        // Unsigned shift and mask isolate the type byte: 0x7f030001 gives 0x03.
        int idType = (id >>> 16) & 0xff;
        assertEquals(name + " is not in package 0x7f", 0x7f, id >>> 24);
        // The first field fixes this class's type byte; later fields only compare with it.
        if (typeByte == null) {
          typeByte = idType;
          // put returns the earlier owner, so a byte already claimed by another class fails.
          String other = typeOwners.put(typeByte, type.getSimpleName());
          assertNull(name + " shares its type byte with " + other, other);
        }
        assertEquals(name + " has another type byte", typeByte.intValue(), idType);
        String other = idOwners.put(id, name);
        assertNull(name + " has the id of " + other, other);
      }
      // A class with no fields leaves typeByte null and fails.
      assertNotNull(type.getSimpleName() + " has no ids", typeByte);
    }
  }
}
