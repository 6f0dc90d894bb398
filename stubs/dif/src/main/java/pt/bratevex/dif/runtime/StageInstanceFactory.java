/* Stand-in for the framework's stage code generation, which cannot be had: a javassist subclass of each stage implementing IStageInstance. */
package pt.bratevex.dif.runtime;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;
import pt.bratevex.dif.codegen.templates.TemplateResources;
import pt.bratevex.dif.codegen.util.ClassEnhancementContext;
import pt.bratevex.dif.codegen.util.IClassEnhancer;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.DEMAnnotationLogic;
import pt.bratevex.dif.dem.annotations.metaannotations.AnnotationLogicClass;
import pt.bratevex.dif.dem.annotations.metaannotations.Primary;
import pt.bratevex.dif.dem.interfaces.IStageInstance;
import pt.bratevex.utils.bytecode.holders.AnnotationHolder;
import pt.bratevex.utils.bytecode.holders.AttributeHolder;

final class StageInstanceFactory implements IClassEnhancer {

	static final String CLASS_ID = "CGStageInstance";
	static final String INJECTED_ATTRIBUTES_INIT_METHOD = "__Stage__InjectedAttributesInitMethod__";

	private static final Map<Class<?>, Class<?>> generated = new HashMap<Class<?>, Class<?>>();

	/** A new instance of the stage's generated subclass, for this context, with its injected attributes set by the generated code. */
	static Object newInstance(Class<?> stageClass, IDIFContext context) throws Exception {
		Class<?> instanceClass;
		synchronized (generated) {
			instanceClass = generated.get(stageClass);
			if (instanceClass == null) {
				instanceClass = generate(stageClass);
				generated.put(stageClass, instanceClass);
			}
		}
		Object stage = instanceClass.getDeclaredConstructor().newInstance();
		instanceClass.getMethod("__setContext", IDIFContext.class).invoke(stage, context);
		instanceClass.getMethod(INJECTED_ATTRIBUTES_INIT_METHOD).invoke(stage);
		return stage;
	}

	/** The code of each field annotation whose type names an @AnnotationLogicClass goes into the generated init method. */
	private static Class<?> generate(Class<?> stageClass) throws Exception {
		ClassEnhancementContext enhancements = new ClassEnhancementContext();
		for (Class<?> type = stageClass; type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				for (Annotation annotation : field.getAnnotations()) {
					Class<? extends Annotation> annotationType = annotation.annotationType();
					AnnotationLogicClass logicClass = annotationType.getAnnotation(AnnotationLogicClass.class);
					if (logicClass == null)
						continue;
					DEMAnnotationLogic logic = (DEMAnnotationLogic) Class.forName(logicClass.value(), true, stageClass.getClassLoader())
							.getConstructor(String.class, String.class, boolean.class)
							.newInstance(annotationType.getName(), annotationType.getSimpleName(), annotationType.isAnnotationPresent(Primary.class));
					logic.addSourceCodeForAnnotation(new StageInstanceFactory(), enhancements, new AnnotationHolder(annotationType.getName()), new AttributeHolder(field.getName()));
				}
			}
		}
		ClassPool pool = new ClassPool(true);
		pool.appendClassPath(new LoaderClassPath(stageClass.getClassLoader()));
		CtClass instance = pool.makeClass(stageClass.getName() + "$" + CLASS_ID, pool.get(stageClass.getName()));
		instance.addInterface(pool.get(IStageInstance.class.getName()));
		String context = IDIFContext.class.getName();
		String resources = TemplateResources.class.getName();
		instance.addField(CtField.make("private " + context + " __context;", instance));
		instance.addMethod(CtNewMethod.make("public " + context + " getContext() { return __context; }", instance));
		instance.addMethod(CtNewMethod.make("public void __setContext(" + context + " context) { __context = context; }", instance));
		instance.addMethod(CtNewMethod.make("public " + resources + " getTemplateResources() { return " + resources + ".getInstance(); }", instance));
		instance.addMethod(CtNewMethod.make("public void " + INJECTED_ATTRIBUTES_INIT_METHOD + "() {"
				+ enhancements.getEnhancement(CLASS_ID, INJECTED_ATTRIBUTES_INIT_METHOD) + "}", instance));
		return instance.toClass(stageClass);
	}
}
