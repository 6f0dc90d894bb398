/* Stand-in for the framework's runtime, which cannot be had: boots the registry and the application, and runs stage requests. */
package pt.bratevex.dif.runtime;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import com.google.inject.Inject;

import pt.bratevex.dif.dem.annotations.Registrable;
import pt.bratevex.dif.dem.annotations.parameter.CustomParameters;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnSubmit;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.config.IEntityRegistration;
import pt.bratevex.dif.dem.objects.parameters.IParameters;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.rules.IFlowManager;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.registration.ClassesRegistry;
import pt.bratevex.dif.rules.registration.IFlowRegistrator;
import pt.bratevex.dif.rules.registration.IRulesRegistrator;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.inspection.BeanUtils;

public class DIFRuntime {

	private static DIFRuntime runtime;

	/** Boots once: entities, rules and flows of the bound registrators, then each @Registrable application's @Init. */
	public static synchronized DIFRuntime start() throws Exception {
		if (runtime != null)
			return runtime;
		DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();
		DEMRegistrator dem = new DEMRegistrator();
		for (IEntityRegistration registration : registry.getImplementations(IEntityRegistration.class))
			registration.registerEntitys(dem);
		IRulesManager rulesManager = registry.getImplementation(IRulesManager.class);
		for (IRulesRegistrator registrator : registry.getImplementations(IRulesRegistrator.class)) {
			ClassesRegistry classes = new ClassesRegistry();
			registrator.registerRules(classes);
			classes.getClasses().forEach(rulesManager::registerRuleGroup);
		}
		IFlowManager flowManager = registry.getImplementation(IFlowManager.class);
		for (IFlowRegistrator registrator : registry.getImplementations(IFlowRegistrator.class)) {
			ClassesRegistry classes = new ClassesRegistry();
			registrator.registerFlow(classes);
			classes.getClasses().forEach(flowManager::registerFlow);
		}
		for (Class<?> application : dem.applications) {
			if (application.isAnnotationPresent(Registrable.class)) {
				Object instance = application.getDeclaredConstructor().newInstance();
				for (Method init : annotatedMethods(application, Init.class))
					init.invoke(instance);
				DIFLogger.getLogger().info("Application " + application.getSimpleName() + " initialised");
			}
		}
		runtime = new DIFRuntime(dem);
		return runtime;
	}

	private final DEMRegistrator dem;
	private final Map<Class<?>, Map<String, String>> messages = new HashMap<Class<?>, Map<String, String>>();

	private DIFRuntime(DEMRegistrator dem) {
		this.dem = dem;
	}

	/**
	 * Runs a stage request: a page (event null), with the form that the request names submitted, or an AJAX event.
	 * A page answers its view, results, messages, errors, aliases, parameters and getter values; an event answers its IJSONResponse.
	 */
	public synchronized Object run(DIFSession session, String stageID, String event, DIFRequest request) throws Exception {
		try {
			return run(session, stageID, event, request, DIFContext.newMessages());
		} catch (Exception e) {
			// A transaction does not outlive the request that failed inside it
			HibernateDataSet.rollbackActiveTransactions();
			throw e;
		} finally {
			HibernateDataSet.clearSessions();
		}
	}

	private Object run(DIFSession session, String stageID, String event, DIFRequest request, List<Map<String, Object>> resultMessages) throws Exception {
		String id = stageID.toLowerCase();
		Class<?> stageClass = dem.stages.get(id);
		if (stageClass == null)
			throw new NoSuchElementException("No stage " + stageID);
		DIFContext context = new DIFContext(session, request, resultMessages);
		Object stage = StageInstanceFactory.newInstance(stageClass, context);
		String submittedForm = event == null ? (String) request.getParameter(DIFRequest.FORM_SUBMITTED) : null;
		List<Field> parameters = inject(stage, stageClass, id, context, submittedForm);
		for (Method method : annotatedMethods(stageClass, CustomParameters.class))
			invoke(stage, method, new IParameters() {});
		for (Method method : annotatedMethods(stageClass, Init.class))
			invoke(stage, method);
		Object answer;
		if (event != null) {
			Method handler = annotatedMethods(stageClass, OnAJAX.class).stream().filter(m -> m.getAnnotation(OnAJAX.class).value().equals(event))
					.findFirst().orElseThrow(() -> new NoSuchElementException("No event " + event + " in stage " + stageID));
			answer = ((IJSONResponse) invoke(stage, handler)).getResponse(context);
		} else {
			for (Method method : annotatedMethods(stageClass, OnSubmit.class))
				if (method.getAnnotation(OnSubmit.class).value().equals(submittedForm))
					invoke(stage, method);
			if (context.redirectTo == null)
				for (Method method : annotatedMethods(stageClass, Execute.class))
					invoke(stage, method);
			answer = null;
		}
		for (Field field : parameters)
			if (field.getAnnotation(Parameter.class).scope() == ParameterScope.SESSION)
				session.addAttribute(id + ":" + field.getName(), field.get(stage));
		if (event != null)
			return answer;
		if (context.redirectTo != null)
			return run(session, context.redirectTo, null, new DIFRequest(null, Map.of(), Map.of()), resultMessages);
		return pageAnswer(stage, stageClass, id, context, parameters);
	}

	/** Sets the injected fields, and the @Parameter fields from the request, the session or their default; returns the @Parameter fields. */
	private List<Field> inject(Object stage, Class<?> stageClass, String stageID, DIFContext context, String submittedForm) throws Exception {
		List<Field> parameters = new ArrayList<Field>();
		for (Class<?> type = stageClass; type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				field.setAccessible(true);
				if (field.isAnnotationPresent(Context.class))
					field.set(stage, context);
				else if (field.isAnnotationPresent(Inject.class))
					field.set(stage, DIFIoCRegistry.getRegistry().getImplementation(field.getType()));
				else if (field.isAnnotationPresent(InjectMessages.class))
					field.set(stage, messages(stageClass));
				else if (field.isAnnotationPresent(InjectParameterErrors.class))
					field.set(stage, context.parameterErrors);
				else if (field.isAnnotationPresent(Parameter.class)) {
					parameters.add(field);
					readParameter(stage, field, stageID, context, submittedForm);
				}
			}
		}
		return parameters;
	}

	private void readParameter(Object stage, Field field, String stageID, DIFContext context, String submittedForm) throws IllegalAccessException {
		Parameter parameter = field.getAnnotation(Parameter.class);
		String name = field.getName();
		String sessionKey = stageID + ":" + name;
		try {
			if (context.getRequest().hasParameter(name))
				field.set(stage, BeanUtils.convert((String) context.getRequest().getParameter(name), field.getType()));
			else if (parameter.scope() == ParameterScope.SESSION && context.getSession().hasAttribute(sessionKey))
				field.set(stage, context.getSession().getAttribute(sessionKey));
			else if (!parameter.defaultValue().isEmpty())
				field.set(stage, BeanUtils.convert(parameter.defaultValue(), field.getType()));
		} catch (IllegalArgumentException e) {
			context.parameterErrors.addParameterError(name, "Valor inválido");
		}
		if (parameter.constraints().contains("required") && parameter.linkToForm().equals(submittedForm) && field.get(stage) == null)
			context.parameterErrors.addParameterError(name, "Campo obrigatório");
	}

	private Map<String, Object> pageAnswer(Object stage, Class<?> stageClass, String stageID, DIFContext context, List<Field> parameters) throws IllegalAccessException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("stage", stageID);
		View view = stageClass.getAnnotation(View.class);
		answer.put("view", view == null ? null : view.target());
		answer.put("results", context.stageResults);
		answer.put("messages", context.resultMessages);
		answer.put("errors", context.parameterErrors.getErrors());
		answer.put("formCustomizerAliases", context.formCustomizerAliases);
		Map<String, Object> parameterValues = new LinkedHashMap<String, Object>();
		for (Field field : parameters)
			parameterValues.put(field.getName(), field.get(stage));
		answer.put("parameters", parameterValues);
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Method getter : stageClass.getMethods()) {
			String name = getter.getName();
			int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
			if (prefix == 0 || name.length() == prefix || getter.getParameterCount() > 0 || Modifier.isStatic(getter.getModifiers())
					|| getter.getDeclaringClass() == Object.class || getter.isAnnotationPresent(OnAJAX.class))
				continue;
			String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
			try {
				values.put(property, getter.invoke(stage));
			} catch (InvocationTargetException e) {
				values.put(property, Map.of("error", String.valueOf(e.getCause())));
			}
		}
		answer.put("values", values);
		return answer;
	}

	/** The class's messages: the UTF-8 file "SimpleName.properties" beside each class, a subclass's keys over its superclasses'. */
	private Map<String, String> messages(Class<?> type) throws Exception {
		Map<String, String> result = messages.get(type);
		if (result == null) {
			result = type.getSuperclass() == Object.class ? new HashMap<String, String>() : new HashMap<String, String>(messages(type.getSuperclass()));
			try (InputStream file = type.getResourceAsStream(type.getSimpleName() + ".properties")) {
				if (file != null) {
					Properties properties = new Properties();
					properties.load(new InputStreamReader(file, StandardCharsets.UTF_8));
					for (String key : properties.stringPropertyNames())
						result.put(key, properties.getProperty(key));
				}
			}
			messages.put(type, result);
		}
		return result;
	}

	/** The methods of the class and its superclasses with the annotation, each once (the subclass's when overridden). */
	private static List<Method> annotatedMethods(Class<?> type, Class<? extends java.lang.annotation.Annotation> annotation) {
		List<Method> methods = new ArrayList<Method>();
		List<String> signatures = new ArrayList<String>();
		for (Class<?> current = type; current != Object.class; current = current.getSuperclass()) {
			for (Method method : current.getDeclaredMethods()) {
				String signature = method.getName() + java.util.Arrays.toString(method.getParameterTypes());
				if (!signatures.contains(signature)) {
					signatures.add(signature);
					if (method.isAnnotationPresent(annotation)) {
						method.setAccessible(true);
						methods.add(method);
					}
				}
			}
		}
		return methods;
	}

	/** Invokes a stage method, passing on the exception it throws. */
	private static Object invoke(Object target, Method method, Object... args) throws Exception {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
