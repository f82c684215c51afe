/*
 * Exercises the two priority save validators the way the host drives them, and checks the exact
 * error messages each one records. Every check goes through validate, which wraps one record in an
 * ExtendedDataEntity, runs the validator and returns that entity's messages. checkType puts rows
 * into a type's entryentity. saveDefine sets the verify option and keeps each definition that
 * passes. Saved definitions stay in QueryServiceHelper's static memory for the whole run, so saves
 * made earlier in a test decide what later ones report.
 */
package kd.mpscmm.msplan.opplugin.prioritymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.QueryServiceHelper;
import org.junit.Test;

public class PrioritySaveValidatorTest {
    private static final DynamicObject ORG1 = record("id", 101L, "number", "ORG-01");
    private static final DynamicObject ELEMENT = record("id", "E1", "name", "ORDER");
    /**
     * JUnit 4 builds a new instance for each test method, so the field initialiser below raises
     * this once per test and gives each test its own type id, such as PT-1 and PT-2.
     */
    private static long lastTypeId;
    // Each test has its own priority type, so no other test's definitions match.
    private final DynamicObject priorityType = record("id", ++lastTypeId, "number", "PT-" + lastTypeId);

    @Test
    public void priorityTypeSaveRefusesEntityRowWithoutElementObject() {
        // Only row 1 fails: it has entity type "2" and no element object. Row 2 supplies ELEMENT
        // and adds nothing, and the message names the failing row's seq.
        assertEquals(Arrays.asList("详细信息中1行要素类型为实体时，要素对象必填。\n"),
                checkType(record("seq", 1, "elementtype", "2"), record("seq", 2, "elementtype", "2", "elementobject", ELEMENT)));
    }

    @Test
    public void eachFailingRowAddsItsOwnMessage() {
        // Rows 1 and 2 (types "0" and "1", with no sort or only a blank one) and row 5 (an entity
        // with no object) fail. Row 3's "asc" passes, and types "3" and null add nothing.
        List<String> errors = checkType(record("seq", 1, "elementtype", "0"), record("seq", 2, "elementtype", "1", "sort", " "),
                record("seq", 3, "elementtype", "1", "sort", "asc"), record("seq", 4, "elementtype", "3"),
                record("seq", 5, "elementtype", "2"), record("seq", 6, "elementtype", null));
        assertEquals(3, errors.size());
        // Messages come in row order, so index 0 is row 1 and index 1 is row 2.
        assertTrue(errors.get(0).contains("1行要素类型为数值") && errors.get(1).contains("2行要素类型为数值"));
        assertTrue(errors.get(2).contains("5行要素类型为实体"));
    }

    @Test
    public void defineSaveRefusesDuplicateInOneOrg() {
        // The first save passes and is stored. The identical second one is refused with a message
        // built from the org number, the type number and the element name.
        assertEquals(0, saveDefine(define(ORG1, "1")).size());
        assertEquals(Arrays.asList("已经存在有创建组织=ORG-01，优先级类型=" + priorityType.get("number")
                + "，要素对象=ORDER的优先级类型定义数据，请重新维护。\n"), saveDefine(define(ORG1, "1")));
    }

    @Test
    public void nothingIsCheckedWithoutVerifyOrWithoutTypeAndElement() {
        // This stored definition would be a duplicate of the two below, yet neither reports it.
        saveDefine(define(ORG1, "5"));
        AbstractValidator validator = new MsplanPriorityDefineSaveValidator();
        // This validator has no verify option, so no check runs.
        assertEquals(0, validate(validator, define(ORG1, "5")).size());
        // The key is now present with a null value, which still gives no errors.
        validator.getOption().put("verify", null);
        assertEquals(0, validate(validator, define(ORG1, "5")).size());
        // A definition that lacks either the type or the element is passed, and saveDefine stores
        // both of them.
        assertEquals(0, saveDefine(record("createorg", ORG1, "prioritytype", priorityType, "ctrlstrategy", "5")).size()
                + saveDefine(record("createorg", ORG1, "elementobject", ELEMENT, "ctrlstrategy", "5")).size());
    }

    @Test
    public void orgsAndTheGlobalStrategy() {
        DynamicObject org2 = record("id", 102L);
        saveDefine(define(ORG1, "1"));
        // The same type and element under org 102 is a different org, so it is accepted.
        assertEquals(0, saveDefine(define(org2, "1")).size());
        // A definition with no createorg is accepted once. The second such save is refused, and
        // its message shows an empty org number.
        assertEquals(0, saveDefine(define(null, "1")).size());
        assertTrue(saveDefine(define(null, "1")).get(0).startsWith("已经存在有创建组织=，"));
        // A global definition does not find itself, wins over the org message and blocks other orgs.
        DynamicObject global = define(record("id", 103L), "5");
        // The first save gives global an id. Saving the same object again matches only itself, so
        // it is not refused.
        assertEquals(0, saveDefine(global).size() + saveDefine(global).size());
        // ORG1 already has a strategy "1" definition, yet the single message is the global-sharing
        // one.
        List<String> errors = saveDefine(define(ORG1, "1"));
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).endsWith("管控策略=全局共享的优先级类型定义数据，请重新维护。\n"));
        // Org 104 gets the very same list, so the global message does not depend on the saving org
        // or its strategy.
        assertEquals(errors, saveDefine(define(record("id", 104L), "0")));
    }

    private List<String> checkType(DynamicObject... rows) {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.addAll(Arrays.asList(rows));
        return validate(new MsplanPriorityTypeSaveValidator(), record("entryentity", entries));
    }

    // The host saves a definition that passes.
    private List<String> saveDefine(DynamicObject define) {
        AbstractValidator validator = new MsplanPriorityDefineSaveValidator();
        // With "true" here the checks run, as they do in the example's save.
        validator.getOption().put("verify", "true");
        List<String> errors = validate(validator, define);
        if (errors.isEmpty()) {
            QueryServiceHelper.save("msplan_priority_define", define);
        }
        return errors;
    }

    private static List<String> validate(AbstractValidator validator, DynamicObject record) {
        ExtendedDataEntity entity = new ExtendedDataEntity(record);
        validator.setDataEntities(entity);
        validator.validate();
        return entity.getErrorMessages();
    }

    private DynamicObject define(DynamicObject createOrg, String ctrlStrategy) {
        return record("createorg", createOrg, "prioritytype", priorityType, "elementobject", ELEMENT, "ctrlstrategy", ctrlStrategy);
    }

    private static DynamicObject record(Object... namesAndValues) {
        DynamicObject record = new DynamicObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }
}
