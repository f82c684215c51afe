// Does the host's part of saves with the real validators: prints each error, saves what passes.
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.mpscmm.msplan.opplugin.prioritymodel.MsplanPriorityDefineSaveValidator;
import kd.mpscmm.msplan.opplugin.prioritymodel.MsplanPriorityTypeSaveValidator;

public class PrioritySaveExample {
    public static void main(String[] args) {
        // Row 2 and all four definitions share this element, so the definitions differ only by org
        // and strategy.
        DynamicObject element = record("id", "E1", "name", "ORDER");
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.add(record("seq", 1, "elementtype", "2"));
        rows.add(record("seq", 2, "elementtype", "2", "elementobject", element));
        rows.add(record("seq", 3, "elementtype", "0", "sort", " "));
        rows.add(record("seq", 4, "elementtype", "1", "sort", "asc"));
        // Row 1 is the entity-without-object case the test expects to be refused, so this type
        // prints errors and is not saved.
        save(new MsplanPriorityTypeSaveValidator(), "msplan_prioritytype", record("entryentity", rows));

        DynamicObject priorityType = record("id", 201L, "number", "PT-01");
        // Each triple is org id, org number and control strategy. The repeated 101 triple is
        // refused as a duplicate once the first is saved. After 102 saves a global "5" definition,
        // 103 gets the global-sharing message.
        String[][] defines = {{"101", "ORG-01", "1"}, {"101", "ORG-01", "1"}, {"102", "ORG-02", "5"}, {"103", "ORG-03", "1"}};
        for (String[] define : defines) {
            DynamicObject org = record("id", Long.valueOf(define[0]), "number", define[1]);
            // A fresh validator for each record, since setDataEntities replaces the records that a
            // validator holds.
            save(new MsplanPriorityDefineSaveValidator(), "msplan_priority_define", record("createorg", org,
                    "prioritytype", priorityType, "elementobject", element, "ctrlstrategy", define[2]));
        }
    }

    private static void save(AbstractValidator validator, String entityName, DynamicObject record) {
        ExtendedDataEntity entity = new ExtendedDataEntity(record);
        validator.setDataEntities(entity);
        // Without the verify option the test shows that no check runs, so every record would be
        // saved.
        validator.getOption().put("verify", "true");
        validator.validate();
        // Each message already ends in a line break, hence print and not println.
        entity.getErrorMessages().forEach(System.out::print);
        if (entity.getErrorMessages().isEmpty()) {
            // Saving gives a record without an id a new one, which the next line prints. The
            // stored record then counts in every later duplicate check during this run.
            QueryServiceHelper.save(entityName, record);
            System.out.println("Saved " + entityName + ", id " + record.get("id"));
        }
    }

    private static DynamicObject record(Object... namesAndValues) {
        DynamicObject record = new DynamicObject();
        // Names and values alternate, so an odd count throws ArrayIndexOutOfBoundsException at the
        // last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }
}
