/*
 * Generates source code for the @InjectFCDTeacherUser field annotation. When
 * addSourceCodeForAnnotation receives that annotation, it registers an assignment statement for
 * the annotated attribute with the enhancement context. The statement fills the field from
 * getTemplateResources().getInjectedUser, cast to AbstractFCDTeacherUser. The constructor only
 * forwards its arguments to DEMAnnotationLogic.
 */
package pt.bratevex.dif.dem.annotations.fcd;

import pt.bratevex.dif.codegen.util.ClassEnhancementContext;
import pt.bratevex.dif.codegen.util.IClassEnhancer;
import pt.bratevex.dif.dem.DEMAnnotationLogic;
import pt.bratevex.dif.exception.codegen.DIFCodeGenerationException;
import pt.bratevex.fcdnet.business.AbstractFCDTeacherUser;
import pt.bratevex.utils.bytecode.holders.AnnotationHolder;
import pt.bratevex.utils.bytecode.holders.AttributeHolder;
import pt.bratevex.utils.inspection.exception.ResourceNotFoundException;

public class FCDAnnotationLogic extends DEMAnnotationLogic {

	public FCDAnnotationLogic(String annotationFQName, String annotationName, boolean isPrimary) {
		super(annotationFQName, annotationName, isPrimary);
	}

	public void addSourceCodeForAnnotation(IClassEnhancer classEnhancer, ClassEnhancementContext classEnhancementContext, AnnotationHolder annotation, AttributeHolder attribute) throws ResourceNotFoundException, DIFCodeGenerationException {
		String attributeName = attribute.getName();
		String annotationName = annotation.getName();

		// The match is on the canonical name, so the holder's name must be fully qualified for
		// this to fire; any other annotation adds no code.
		if (annotationName.equals(InjectFCDTeacherUser.class.getCanonicalName())) {
			// For a field named teacher, the text added under CGStageInstance and
			// __Stage__InjectedAttributesInitMethod__ is
			// this.teacher=(…AbstractFCDTeacherUser)getTemplateResources().getInjectedUser("AbstractFCDTeacherUser",getContext());
			classEnhancementContext.addEnhancement(
				"CGStageInstance",
				"__Stage__InjectedAttributesInitMethod__",
				"this."+attributeName+"=("+AbstractFCDTeacherUser.class.getCanonicalName()+")getTemplateResources().getInjectedUser(\""+AbstractFCDTeacherUser.class.getSimpleName()+"\",getContext());"
			);
		}

		if (annotationName.equals(InjectFCDTeacherUser.class.getCanonicalName())) {
			classEnhancementContext.addEnhancement(
				"CGStageInstance",
				"__Stage__InjectedAttributesInitMethod__",
				"this."+attributeName+"=("+AbstractFCDTeacherUser.class.getCanonicalName()+")getTemplateResources().getInjectedUser(\""+AbstractFCDTeacherUser.class.getSimpleName()+"\",getContext());"
			);
		}

	}

}
