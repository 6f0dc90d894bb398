/* Stand-in for the framework's DEMAnnotationLogic, which cannot be had: writes the generated code of a field annotation. */
package pt.bratevex.dif.dem;

import pt.bratevex.dif.codegen.util.ClassEnhancementContext;
import pt.bratevex.dif.codegen.util.IClassEnhancer;
import pt.bratevex.dif.exception.codegen.DIFCodeGenerationException;
import pt.bratevex.utils.bytecode.holders.AnnotationHolder;
import pt.bratevex.utils.bytecode.holders.AttributeHolder;
import pt.bratevex.utils.inspection.exception.ResourceNotFoundException;

public class DEMAnnotationLogic {

	protected final String annotationFQName;
	protected final String annotationName;
	protected final boolean isPrimary;

	public DEMAnnotationLogic(String annotationFQName, String annotationName, boolean isPrimary) {
		this.annotationFQName = annotationFQName;
		this.annotationName = annotationName;
		this.isPrimary = isPrimary;
	}

	/** Adds the source that the annotation on the attribute needs; the base logic needs none. */
	public void addSourceCodeForAnnotation(IClassEnhancer classEnhancer, ClassEnhancementContext classEnhancementContext,
			AnnotationHolder annotation, AttributeHolder attribute) throws ResourceNotFoundException, DIFCodeGenerationException {
	}
}
