package unnamed;

/**
 * A subclass of {@link ValueReader} that reads text values
 */
public class TextValueReader extends ValueReader {
    public String id;

   @Override
   public void read(TestDescription id) {
       // Stores the description's value. getText returns null until read has been called.
       this.id = id.getValue();
   }

    public String getText() {
        return id;
    }
}
